/*
 * Maps one month of ratings in nested levels. content carries the point total and the rating list.
 * Each rating has a value, a creation time and its labels, and each label carries only a name.
 */
package com.eb.worker.view.mine.bean;

import java.util.List;

/**
 * My ratings of one month, from /client/rating/getList.
 */
public class TatingBean {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {
        /**
         * The point total sits beside the rating list, not inside any single rating.
         */
        private int cPoint;
        private List<RatingBean> rating;

        public int getCPoint() {
            return cPoint;
        }

        public List<RatingBean> getRating() {
            return rating;
        }

        public static class RatingBean {
            /**
             * Each rating's own value, kept as an int.
             */
            private int ratingValue;
            private String creatTime;
            private List<RatingLabelBean> ratingLabel;

            public int getRatingValue() {
                return ratingValue;
            }

            public String getCreatTime() {
                return creatTime;
            }

            public List<RatingLabelBean> getRatingLabel() {
                return ratingLabel;
            }

            public static class RatingLabelBean {
                private String labelName;

                public String getLabelName() {
                    return labelName;
                }
            }
        }
    }
}
