/*
 * Mutable holder for one place, filled field by field through setters. Text fields stay null until
 * they are set. latitude and longitude start at 0.0, so a place whose coordinates were never set
 * reads as 0, 0. The sslect flag is row state carried on the same object rather than place data.
 */
package com.eb.worker.view.factory.bean;

/**
 * A place picked on the map screen (search tip, POI or geocode result). Sent over EventBus, not
 * parcelled.
 */
public class AddressBean {

    private String name;
    private String address;
    private String province;
    private String city;
    private String area;
    private String building;
    private String direction;
    private double latitude;
    private double longitude;
    /**
     * The row's selected mark in the place list.
     */
    private boolean sslect;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getBuilding() {
        return building;
    }

    public void setBuilding(String building) {
        this.building = building;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * The mark lives on the bean itself, so it stays with the item wherever that object goes in
     * the list.
     */
    public boolean isSslect() {
        return sslect;
    }

    public void setSslect(boolean sslect) {
        this.sslect = sslect;
    }
}
