/*
 * Holds one share reward record as four read-only strings: portrait, user name, time added and
 * trade amount.
 */
package com.eb.worker.view.mine.bean;

/**
 * A share reward record, from /client/qrcode/getShareRecord.
 */
public class ShareBean {

    private String portrait;
    private String userName;
    private String addTime;
    private String tradeMoney;

    public String getPortrait() {
        return portrait;
    }

    public String getUserName() {
        return userName;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getTradeMoney() {
        return tradeMoney;
    }
}
