/*
 * Holds one order's fields and lets it travel between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor move the fields in the same fixed sequence, and CREATOR
 * is what the framework calls to rebuild an instance, or an array of them, from a parcel. The
 * getters and setters only read and assign the fields with no checks, so pics is the same list
 * object the caller passed in.
 */
package com.eb.worker.view.main.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class OrderBean implements Parcelable {
    private String code;
    private String address;
    private String orderId;
    private double latitude;
    private int pDays;
    private int orderState;
    private String sBeginDate;
    private double orderPrice;
    private String projectName;
    private String projectId;
    private String sEndDate;
    private String orderName;//订单名称
    private double budget;//预算
    private double longitude;
    private List<String> pics;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public int getPDays() {
        return pDays;
    }

    public void setPDays(int pDays) {
        this.pDays = pDays;
    }

    public int getOrderState() {
        return orderState;
    }

    public void setOrderState(int orderState) {
        this.orderState = orderState;
    }

    public String getSBeginDate() {
        return sBeginDate;
    }

    public void setSBeginDate(String sBeginDate) {
        this.sBeginDate = sBeginDate;
    }

    public double getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(double orderPrice) {
        this.orderPrice = orderPrice;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getSEndDate() {
        return sEndDate;
    }

    public void setSEndDate(String sEndDate) {
        this.sEndDate = sEndDate;
    }

    public String getOrderName() {
        return orderName;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public double getBudget() {
        return budget;
    }

    public void setBudget(double budget) {
        this.budget = budget;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public List<String> getPics() {
        return pics;
    }

    public void setPics(List<String> pics) {
        this.pics = pics;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor, the only case that would need a flag
        // here.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write here must match the read at the same position in OrderBean(Parcel); adding or
        // reordering a field in only one of them shifts every later value, for example reading a
        // double where an int was written.
        dest.writeString(this.code);
        dest.writeString(this.address);
        dest.writeString(this.orderId);
        dest.writeDouble(this.latitude);
        dest.writeInt(this.pDays);
        dest.writeInt(this.orderState);
        dest.writeString(this.sBeginDate);
        dest.writeDouble(this.orderPrice);
        dest.writeString(this.projectName);
        dest.writeString(this.projectId);
        dest.writeString(this.sEndDate);
        dest.writeString(this.orderName);
        dest.writeDouble(this.budget);
        dest.writeDouble(this.longitude);
        // A null pics list is written as a marker that createStringArrayList reads back as null,
        // so null survives the round trip.
        dest.writeStringList(this.pics);
    }

    /**
     * Leaves every field at its default (null strings and list, zero numbers) for callers that
     * fill it through the setters.
     */
    public OrderBean() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; being protected, code
     * outside the package and subclasses reaches it through CREATOR.
     */
    protected OrderBean(Parcel in) {
        this.code = in.readString();
        this.address = in.readString();
        this.orderId = in.readString();
        this.latitude = in.readDouble();
        this.pDays = in.readInt();
        this.orderState = in.readInt();
        this.sBeginDate = in.readString();
        this.orderPrice = in.readDouble();
        this.projectName = in.readString();
        this.projectId = in.readString();
        this.sEndDate = in.readString();
        this.orderName = in.readString();
        this.budget = in.readDouble();
        this.longitude = in.readDouble();
        this.pics = in.createStringArrayList();
    }

    /**
     * Android looks up this public static field by name when unparceling, so it must keep the name
     * CREATOR.
     */
    public static final Parcelable.Creator<OrderBean> CREATOR = new Parcelable.Creator<OrderBean>() {
        @Override
        public OrderBean createFromParcel(Parcel source) {
            return new OrderBean(source);
        }

        @Override
        public OrderBean[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new OrderBean[size];
        }
    };
}
