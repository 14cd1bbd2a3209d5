/*
 * Maps one month of account records. content holds the month's total and the trade list, and each
 * trade has a title, creation date, amount and action string.
 */
package com.eb.worker.view.mine.bean;

import java.util.List;

/**
 * One month of account records, from /client/finance/getRradeList.
 */
public class BalanceBean {

    /**
     * Null when the response lacks content; getContent returns the field unchanged.
     */
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {
        private double totalMoney;
        private List<TradeBean> trade;

        public double getTotalMoney() {
            return totalMoney;
        }

        public List<TradeBean> getTrade() {
            return trade;
        }

        public static class TradeBean {
            private String title;
            private String creatDate;
            /**
             * The amount is a double, so a value like 0.1 is stored as a binary approximation and
             * needs rounding when formatted.
             */
            private double tradeMoney;
            private String action;

            public String getTitle() {
                return title;
            }

            public String getCreatDate() {
                return creatDate;
            }

            public double getTradeMoney() {
                return tradeMoney;
            }

            public String getAction() {
                return action;
            }
        }
    }
}
