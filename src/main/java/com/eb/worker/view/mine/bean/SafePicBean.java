package com.eb.worker.view.mine.bean;

/**
 * An insurance bill or credential picture, from /client/insurance/getBillList or
 * /client/insurance/getCredentialsList.
 */
public class SafePicBean {

    private String url;
    private String billId;
    private String credentialsId;

    public String getUrl() {
        return url;
    }

    public String getBillId() {
        return billId;
    }

    public String getCredentialsId() {
        return credentialsId;
    }
}
