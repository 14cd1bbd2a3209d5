/*
 * Wraps one page of order messages. The outer object carries only the content list, and each
 * ContentBean holds one message: its ids, picture, time, text, type name and the numeric flags
 * type, orderType, orderState and state. content is null, not empty, when the page arrives without
 * it.
 */
package com.eb.worker.view.info.bean;

import java.util.List;

/**
 * A page of order messages from /client/message/getList.
 */
public class MessageListBean {

    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    /**
     * One message; all its fields are read-only through getters and come from the response.
     */
    public static class ContentBean {
        private String messageId;
        /**
         * Relative path or http URL.
         */
        private String img;
        private String createTime;
        private String content;
        private String typeName;
        /**
         * The order the message concerns. It is read together with orderType and orderState.
         */
        private String orderId;
        /**
         * 1 = open the order list.
         */
        private int type;
        /**
         * 1 = an order I sent.
         */
        private int orderType;
        /**
         * Raw order state from the response; this class attaches no meaning to its values.
         */
        private int orderState;
        /**
         * 0 = unread.
         */
        private int state;

        public String getMessageId() {
            return messageId;
        }

        public String getImg() {
            return img;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getContent() {
            return content;
        }

        public String getTypeName() {
            return typeName;
        }

        public String getOrderId() {
            return orderId;
        }

        public int getType() {
            return type;
        }

        public int getOrderType() {
            return orderType;
        }

        public int getOrderState() {
            return orderState;
        }

        public int getState() {
            return state;
        }
    }
}
