// Stand-in for AMap's GeocodeQuery (search SDK not usable here): an address to locate, in a city
// given by name, city code or adcode (empty: any).
package com.amap.api.services.geocoder;

public class GeocodeQuery {
    final String locationName;
    final String city;

    public GeocodeQuery(String locationName, String city) {
        this.locationName = locationName;
        this.city = city;
    }

    @Override
    public String toString() {
        return "GeocodeQuery{" + locationName + ", " + city + "}";
    }
}
