// Stand-in for AMap's RegeocodeAddress (search SDK not usable here): the nearest listed place to a
// point; all null when none is within the query's radius.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.Places;

public class RegeocodeAddress {
    private final Places.Place place;

    RegeocodeAddress(Places.Place place) {
        this.place = place;
    }

    public String getFormatAddress() {
        return place == null ? null : place.formatAddress();
    }

    public String getProvince() {
        return place == null ? null : place.province;
    }

    public String getCity() {
        return place == null ? null : place.city;
    }

    public String getDistrict() {
        return place == null ? null : place.district;
    }

    public String getBuilding() {
        return place == null ? null : place.name;
    }
}
