/*
 * Holds the single checkCode value read from the response body.
 */
package com.eb.worker.bean;

/**
 * Result of /client/security/getCode.
 */
public class CodeBean {

    private String checkCode;

    public String getCheckCode() {
        return checkCode;
    }
}
