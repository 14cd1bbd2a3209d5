// Stand-in for AMap's PoiSearch (search SDK not usable here): keyword search over the shipped
// place list (core.Places), in the query's city if one is given, first page only. The answer
// comes later on the main thread; an empty keyword is refused as AMap refuses it.
package com.amap.api.services.poisearch;

import android.content.Context;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.Places;

import java.util.ArrayList;

public class PoiSearch {
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String keyword;
        private final String city;
        private int pageSize = 20;

        /** type (a POI category) is not used: the place list has none. */
        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
    }

    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        Places.post(() -> {
            if (listener == null) {
                return;
            }
            String keyword = query.keyword == null ? "" : query.keyword.trim();
            if (keyword.isEmpty()) {
                listener.onPoiSearched(null, Places.CODE_INVALID_PARAMS);
                return;
            }
            ArrayList<PoiItem> pois = new ArrayList<>();
            for (Places.Place p : Places.all()) {
                if (pois.size() < query.pageSize && Places.inCity(p, query.city) && Places.matches(p, keyword)) {
                    pois.add(new PoiItem(p));
                }
            }
            listener.onPoiSearched(new PoiResult(pois), Places.CODE_SUCCESS);
        });
    }
}
