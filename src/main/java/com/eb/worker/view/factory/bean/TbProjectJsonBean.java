/*
 * Collects the fields of a new order through setters and turns them into one JSON string with Gson
 * in toString. Gson serialises fields directly, so the field names, not the setter names, become
 * the JSON keys; renaming a field changes the key the server receives. orderList holds the
 * per-project rows and is serialised as a nested array. getOrderList returns the same list object
 * that was set, so changes made through it show up in the next toString.
 */
package com.eb.worker.view.factory.bean;

import com.google.gson.Gson;

import java.util.List;

/**
 * The order published by FactoryActivity. Its JSON (toString) is sent as the tbProjectJson form
 * field of /client/order/submit.
 */
public class TbProjectJsonBean {

    private String classifyId;
    private String addressId;
    private String isBargaining;
    private String isPlatform;
    private String sBeginDate;
    private String sEndDate;
    private String projectNote;
    private String projectName;
    private String sBeginTime;
    private String sEndTime;
    private String methodPay;
    /**
     * Doubles default to 0.0, and Gson still writes them when they are never set. An order without
     * a location would therefore send 0.0 for both coordinates.
     */
    private double longitude;
    private double latitude;
    /**
     * The setter is setPDays, but the JSON key comes from the field and stays pDays.
     */
    private int pDays;
    private double totalMoney;
    private List<OrderListBean> orderList;

    public void setClassifyId(String classifyId) {
        this.classifyId = classifyId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public void setIsBargaining(String isBargaining) {
        this.isBargaining = isBargaining;
    }

    public void setIsPlatform(String isPlatform) {
        this.isPlatform = isPlatform;
    }

    /**
     * Setter SBeginDate writes field sBeginDate, and sBeginDate is the key that reaches the JSON.
     */
    public void setSBeginDate(String sBeginDate) {
        this.sBeginDate = sBeginDate;
    }

    public void setSEndDate(String sEndDate) {
        this.sEndDate = sEndDate;
    }

    public void setProjectNote(String projectNote) {
        this.projectNote = projectNote;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setSBeginTime(String sBeginTime) {
        this.sBeginTime = sBeginTime;
    }

    public void setSEndTime(String sEndTime) {
        this.sEndTime = sEndTime;
    }

    public void setMethodPay(String methodPay) {
        this.methodPay = methodPay;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setPDays(int pDays) {
        this.pDays = pDays;
    }

    public void setTotalMoney(double totalMoney) {
        this.totalMoney = totalMoney;
    }

    public List<OrderListBean> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<OrderListBean> orderList) {
        this.orderList = orderList;
    }

    /**
     * The order as JSON, e.g. {"classifyId":"3",...,"orderList":[{...}]}.
     */
    @Override
    public String toString() {
        // Builds a new Gson on each call. String fields that are still null are left out, while
        // unset numbers are written as 0 or 0.0. For example, a bean with only classifyId set to
        // "3" and no list gives classifyId, longitude 0.0, latitude 0.0, pDays 0 and totalMoney
        // 0.0.
        return new Gson().toJson(this);
    }

    /**
     * One project row of the order.
     */
    public static class OrderListBean {
        private String chargeUnit;
        private String orderName;
        /**
         * orderPrice, budget and workerCount are strings, so Gson quotes them in the JSON, while
         * num is written as a bare number.
         */
        private String orderPrice;
        private String budget;
        private String workerCount;
        private int num;

        public void setChargeUnit(String chargeUnit) {
            this.chargeUnit = chargeUnit;
        }

        public void setOrderName(String orderName) {
            this.orderName = orderName;
        }

        public void setOrderPrice(String orderPrice) {
            this.orderPrice = orderPrice;
        }

        public void setBudget(String budget) {
            this.budget = budget;
        }

        public void setWorkerCount(String workerCount) {
            this.workerCount = workerCount;
        }

        public void setNum(int num) {
            this.num = num;
        }
    }
}
