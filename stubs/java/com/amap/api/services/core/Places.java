// Part of the stand-in for AMap's search SDK (com.amap.api.services, whose work is done on AMap's
// servers, out of reach here): the places the searches look in, read from the class-path file
// com/amap/api/services/places.tsv, with the matching and the distance they use.
package com.amap.api.services.core;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class Places {
    public static final int CODE_SUCCESS = 1000;
    public static final int CODE_INVALID_PARAMS = 1901;

    public static class Place {
        public String name;
        public String address;
        public String province;
        public String city;
        public String cityCode;
        public String district;
        public String adCode;
        public LatLonPoint point;

        /** Province, city (when it differs), district and street address, e.g. "北京市东城区景山前街4号". */
        public String formatAddress() {
            return province + (city.equals(province) ? "" : city) + district + address;
        }
    }

    private static List<Place> places;

    public static synchronized List<Place> all() {
        if (places == null) {
            List<Place> list = new ArrayList<>();
            InputStream in = Places.class.getResourceAsStream("/com/amap/api/services/places.tsv");
            if (in == null) {
                throw new IllegalStateException("com/amap/api/services/places.tsv is not on the class path");
            }
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, Charset.forName("UTF-8")))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (line.isEmpty() || line.startsWith("#")) {
                        continue;
                    }
                    String[] f = line.split("\t");
                    Place p = new Place();
                    p.name = f[0];
                    p.address = f[1];
                    p.province = f[2];
                    p.city = f[3];
                    p.cityCode = f[4];
                    p.district = f[5];
                    p.adCode = f[6];
                    p.point = new LatLonPoint(Double.parseDouble(f[7]), Double.parseDouble(f[8]));
                    list.add(p);
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            places = list;
        }
        return places;
    }

    /**
     * The place lies in the city given as a name ("上海市" or "上海"), a city code ("021") or an
     * adcode ("310000" is all of Shanghai, "310101" one district). Empty: any city.
     */
    public static boolean inCity(Place p, String city) {
        if (city == null || city.isEmpty()) {
            return true;
        }
        if (city.equals(p.city) || city.equals(p.city.replaceAll("市$", "")) || city.equals(p.cityCode)) {
            return true;
        }
        if (city.matches("\\d{6}")) {
            String prefix = city;
            while (prefix.endsWith("00")) {
                prefix = prefix.substring(0, prefix.length() - 2);
            }
            return p.adCode.startsWith(prefix);
        }
        return false;
    }

    /** Name or address holds the keyword, or the keyword (a full address) holds the name or address. */
    public static boolean matches(Place p, String keyword) {
        String full = p.formatAddress();
        return p.name.contains(keyword) || full.contains(keyword)
                || keyword.contains(p.name) || keyword.contains(full);
    }

    /** Great-circle distance in metres (haversine). */
    public static double distance(LatLonPoint a, LatLonPoint b) {
        double dLat = Math.toRadians(b.getLatitude() - a.getLatitude());
        double dLon = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a.getLatitude()))
                * Math.cos(Math.toRadians(b.getLatitude())) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    /** Runs the answer later on the main thread, as the SDK's asynchronous calls do. */
    public static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
