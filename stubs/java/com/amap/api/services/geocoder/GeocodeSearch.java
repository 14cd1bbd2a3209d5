// Stand-in for AMap's GeocodeSearch (search SDK not usable here): geocoding is a name/address match
// over the shipped place list (core.Places), reverse geocoding the nearest listed place within the
// radius. Answers come later on the main thread; an empty address is refused as AMap refuses it.
package com.amap.api.services.geocoder;

import android.content.Context;

import com.amap.api.services.core.Places;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private OnGeocodeSearchListener listener;

    /**
     * The context is ignored here, while AMap's GeocodeSearch uses it to set itself up, so any
     * Context, or null, works with this class.
     */
    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationNameAsyn(GeocodeQuery query) {
        Places.post(() -> {
            if (listener == null) {
                return;
            }
            String name = query.locationName == null ? "" : query.locationName.trim();
            if (name.isEmpty()) {
                listener.onGeocodeSearched(null, Places.CODE_INVALID_PARAMS);
                return;
            }
            List<GeocodeAddress> found = new ArrayList<>();
            for (Places.Place p : Places.all()) {
                if (Places.inCity(p, query.city) && Places.matches(p, name)) {
                    found.add(new GeocodeAddress(p));
                }
            }
            listener.onGeocodeSearched(new GeocodeResult(found), Places.CODE_SUCCESS);
        });
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        Places.post(() -> {
            if (listener == null) {
                return;
            }
            if (query.point == null) {
                listener.onRegeocodeSearched(null, Places.CODE_INVALID_PARAMS);
                return;
            }
            Places.Place nearest = null;
            // The radius bounds the search, so a point with no listed place within it is answered
            // with an address whose fields are all null, where AMap names the location itself.
            double best = query.radius;
            for (Places.Place p : Places.all()) {
                double d = Places.distance(query.point, p.point);
                if (d <= best) {
                    best = d;
                    nearest = p;
                }
            }
            listener.onRegeocodeSearched(new RegeocodeResult(new RegeocodeAddress(nearest)), Places.CODE_SUCCESS);
        });
    }
}
