/*
 * Part of the device (host) for Robolectric: AMap's location SDK (served, used as it is) turns a
 * GPS fix into an address on AMap's servers, which can't be reached here, so every fix arrived
 * without province, city or address and the app's screens, which wait for them, asked again for
 * ever. This shadow hands each listener the SDK's own fix, with the address filled in, when the SDK
 * had none, from the nearest place of the AMap services stand-in (com.amap.api.services.core.Places),
 * as AMap's reverse geocoding would. robolectric.properties registers it (and instruments
 * com.amap.api.location for it).
 */
package com.eb.server;

import static org.robolectric.util.reflector.Reflector.reflector;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.Places;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@Implements(value = AMapLocationClient.class, isInAndroidSdk = false)
public class AMapOfflineAddress {

    @RealObject
    private AMapLocationClient real;

    @Implementation
    protected void setLocationListener(AMapLocationListener listener) {
        reflector(Client.class, real).setLocationListener(location -> {
            if (location != null && location.getErrorCode() == 0
                    && (location.getProvince() == null || location.getProvince().isEmpty())) {
                fill(location);
            }
            listener.onLocationChanged(location);
        });
    }

    private static void fill(AMapLocation location) {
        LatLonPoint here = new LatLonPoint(location.getLatitude(), location.getLongitude());
        Places.Place nearest = null;
        for (Places.Place p : Places.all()) {
            if (nearest == null || Places.distance(here, p.point) < Places.distance(here, nearest.point)) {
                nearest = p;
            }
        }
        location.setCountry("中国");
        location.setProvince(nearest.province);
        location.setCity(nearest.city);
        location.setDistrict(nearest.district);
        location.setCityCode(nearest.cityCode);
        location.setAdCode(nearest.adCode);
        location.setStreet(nearest.address);
        location.setPoiName(nearest.name);
        location.setAoiName(nearest.name);
        location.setAddress(nearest.formatAddress());
    }

    @ForType(AMapLocationClient.class)
    interface Client {
        @Direct
        void setLocationListener(AMapLocationListener listener);
    }
}
