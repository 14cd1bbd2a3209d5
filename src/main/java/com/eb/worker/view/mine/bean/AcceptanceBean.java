package com.eb.worker.view.mine.bean;

import java.util.List;

/**
 * The acceptance standard of a classify, from /client/standard/getStandard: sample pictures and a
 * text.
 */
public class AcceptanceBean {

    private List<PicBean> pic;
    private DesBean des;

    public List<PicBean> getPic() {
        return pic;
    }

    public DesBean getDes() {
        return des;
    }

    public static class PicBean {
        /**
         * Relative path or http URL.
         */
        private String url;

        public String getUrl() {
            return url;
        }
    }

    public static class DesBean {
        private String note;

        public String getNote() {
            return note;
        }
    }
}
