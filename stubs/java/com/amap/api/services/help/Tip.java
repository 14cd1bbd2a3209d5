// Stand-in for AMap's Tip (search SDK not usable here): an input tip, with the getters this app
// reads.
package com.amap.api.services.help;

import com.amap.api.services.core.LatLonPoint;

public class Tip {
    private final String name;
    private final String address;
    private final String district;
    private final String adcode;
    private final LatLonPoint point;

    public Tip(String name, String address, String district, String adcode, LatLonPoint point) {
        this.name = name;
        this.address = address;
        this.district = district;
        this.adcode = adcode;
        this.point = point;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getDistrict() {
        return district;
    }

    public String getAdcode() {
        return adcode;
    }

    public LatLonPoint getPoint() {
        return point;
    }
}
