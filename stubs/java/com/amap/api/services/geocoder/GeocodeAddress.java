// Stand-in for AMap's GeocodeAddress (search SDK not usable here): a located address.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.Places;

public class GeocodeAddress {
    private final Places.Place place;

    GeocodeAddress(Places.Place place) {
        this.place = place;
    }

    public String getFormatAddress() {
        return place.formatAddress();
    }

    public String getProvince() {
        return place.province;
    }

    public String getCity() {
        return place.city;
    }

    public String getDistrict() {
        return place.district;
    }

    public String getBuilding() {
        return place.name;
    }

    public LatLonPoint getLatLonPoint() {
        return place.point;
    }
}
