package com.eb.worker.view.mine.bean;

/**
 * A clause text, from /getClause.
 */
public class TermsBean {

    /**
     * HTML.
     */
    private String content;

    public String getContent() {
        return content;
    }
}
