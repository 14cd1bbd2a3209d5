package com.eb.worker.view.mine.bean;

import java.util.List;

/**
 * The rating labels of /client/rating/getTags, in three groups.
 */
public class TagBean {

    private List<AttitudeBean> attitude;
    private List<CreditBean> credit;
    private List<SkillBean> skill;

    public List<AttitudeBean> getAttitude() {
        return attitude;
    }

    public List<CreditBean> getCredit() {
        return credit;
    }

    public List<SkillBean> getSkill() {
        return skill;
    }

    public static class AttitudeBean {
        private String labelId;
        private String labelName;
        private boolean select;

        public String getLabelId() {
            return labelId;
        }

        public String getLabelName() {
            return labelName;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }

    /** A credit label: the same fields as an attitude label. */
    public static class CreditBean extends AttitudeBean {
    }

    /** A skill label: the same fields as an attitude label. */
    public static class SkillBean extends AttitudeBean {
    }
}
