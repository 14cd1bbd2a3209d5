/*
 * Eight private String fields with no accessors or constructor of its own, so nothing in this
 * class reads or sets them.
 */
package com.eb.worker.view.mine.bean;

public class ApplyOrderBean {

    private String orderName;
    private String chargeUnit;
    private String num;
    private String workerCount;
    private String pDays;
    private String projectName;
    private String budget;
    private String orderPrice;
}
