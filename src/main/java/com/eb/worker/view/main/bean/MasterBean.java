/*
 * Holds one nearby master as read from the response: position, user state, portrait, real name,
 * points, skill tag and labels, with getters only.
 */
package com.eb.worker.view.main.bean;

/**
 * A master near the user, from /client/user/getNearMaster.
 */
public class MasterBean {

    /**
     * 0 when the position is unknown.
     */
    private double latitude;
    /**
     * Read together with latitude as the master's position.
     */
    private double longitude;
    /**
     * 1 normal, 2 punished.
     */
    private int userState;
    private String portrait;
    private String realName;
    /**
     * The field keeps the lowercase key cPoint; only the getter name capitalises it.
     */
    private int cPoint;
    private String skillTag;
    /**
     * Space-separated labels.
     */
    private String labelName;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getUserState() {
        return userState;
    }

    public String getPortrait() {
        return portrait;
    }

    public String getRealName() {
        return realName;
    }

    public int getCPoint() {
        return cPoint;
    }

    public String getSkillTag() {
        return skillTag;
    }

    public String getLabelName() {
        return labelName;
    }
}
