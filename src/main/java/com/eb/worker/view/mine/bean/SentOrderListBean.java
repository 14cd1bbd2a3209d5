/*
 * Maps one page of orders. The same shape serves both the sent and the received lists. Each
 * ContentBean gives the order's ids, state, project and category names, address, worker count and
 * day count.
 */
package com.eb.worker.view.mine.bean;

import java.util.List;

/**
 * A page of my orders, from /client/order/getOrders (sent) or /client/order/myReceiveOrder
 * (received).
 */
public class SentOrderListBean {

    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public static class ContentBean {
        /**
         * orderId and orderSn are separate strings and are kept apart.
         */
        private String orderId;
        private String orderSn;
        private int orderState;
        private String projectName;
        private String classifyName;
        private String address;
        /**
         * workerCount and pDays are ints here, while InfoListBean keeps its worker count and days
         * as strings.
         */
        private int workerCount;
        private int pDays;

        public String getOrderId() {
            return orderId;
        }

        public String getOrderSn() {
            return orderSn;
        }

        public int getOrderState() {
            return orderState;
        }

        public String getProjectName() {
            return projectName;
        }

        public String getClassifyName() {
            return classifyName;
        }

        public String getAddress() {
            return address;
        }

        public int getWorkerCount() {
            return workerCount;
        }

        public int getPDays() {
            return pDays;
        }
    }
}
