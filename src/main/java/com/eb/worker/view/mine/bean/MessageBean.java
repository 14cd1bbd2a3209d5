/*
 * Maps one page of system messages. The wrapper only exposes the content list, and each
 * ContentBean carries an id, title, creation time, HTML body and numeric type.
 */
package com.eb.worker.view.mine.bean;

import java.util.List;

/**
 * A page of system messages, from /client/info/getList.
 */
public class MessageBean {

    private List<ContentBean> content;

    /**
     * Null rather than empty when the page has no content.
     */
    public List<ContentBean> getContent() {
        return content;
    }

    public static class ContentBean {
        private String infoId;
        private String title;
        private String createTime;
        /**
         * HTML.
         */
        private String content;
        /**
         * 1 = cannot be deleted (no swipe menu).
         */
        private int type;

        public String getInfoId() {
            return infoId;
        }

        public String getTitle() {
            return title;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getContent() {
            return content;
        }

        public int getType() {
            return type;
        }
    }
}
