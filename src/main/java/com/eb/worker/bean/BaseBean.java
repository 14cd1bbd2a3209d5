package com.eb.worker.bean;

/**
 * The bare response envelope, read when a body is parsed without DataParser.
 */
public class BaseBean {

    /**
     * "success" or "fail".
     */
    private String statues;
    private String msg;

    public String getStatues() {
        return statues;
    }

    public String getMsg() {
        return msg;
    }
}
