/*
 * Holds one open order as mapped from the response: its id, state, project name, money, position,
 * address, service date, worker count and days. It has only getters. When a key is absent, strings
 * stay null and numbers stay 0.
 */
package com.eb.worker.view.info.bean;

/**
 * An open order near the worker, from /client/info/getOrder.
 */
public class InfoListBean {

    private String orderId;
    /**
     * 1/2/3/4/8/9, see InfoListFragment.
     */
    private int orderState;
    private String projectName;
    private String totalMoney;
    /**
     * A missing key leaves 0.0 here rather than null. Together with longitude it gives the order's
     * position.
     */
    private double latitude;
    private double longitude;
    private String detailAddress;
    private String serverDate;
    /**
     * Kept as a string, like days and totalMoney, so the response text is shown as received.
     */
    private String workerCount;
    private String days;

    public String getOrderId() {
        return orderId;
    }

    public int getOrderState() {
        return orderState;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public String getServerDate() {
        return serverDate;
    }

    public String getWorkerCount() {
        return workerCount;
    }

    public String getDays() {
        return days;
    }
}
