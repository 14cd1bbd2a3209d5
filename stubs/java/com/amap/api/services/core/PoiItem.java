// Stand-in for AMap's PoiItem (search SDK not usable here): a place found by PoiSearch.
package com.amap.api.services.core;

public class PoiItem {
    private final Places.Place place;

    public PoiItem(Places.Place place) {
        this.place = place;
    }

    public String getTitle() {
        return place.name;
    }

    public LatLonPoint getLatLonPoint() {
        return place.point;
    }

    public String getAdName() {
        return place.district;
    }

    public String getCityName() {
        return place.city;
    }

    public String getProvinceName() {
        return place.province;
    }

    /** Direction from a search centre; keyword searches have none. */
    public String getDirection() {
        return "";
    }
}
