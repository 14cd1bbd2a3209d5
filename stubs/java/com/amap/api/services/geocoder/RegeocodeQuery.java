// Stand-in for AMap's RegeocodeQuery (search SDK not usable here): a point to name, searched
// within radius metres.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {
    final LatLonPoint point;
    final float radius;

    /** latLonType: GeocodeSearch.AMAP, the only coordinate system of the place list. */
    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
        this.radius = radius;
    }

    @Override
    public String toString() {
        return "RegeocodeQuery{" + point + ", " + radius + "}";
    }
}
