// Stand-in for the data AMap's location and search SDKs fetch from AMap's servers (not reachable
// here): a small list of Chinese cities and places read from places.json beside this class.
package com.amap.api.services.core;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Cities and places of places.json, loaded once from the class path. Used by the location client
 * (nearest city), the geocoder and the POI search stand-ins.
 */
public final class StandInPlaces {

    /** One city of the data file. */
    public static final class City {
        public final String name;
        public final String province;
        public final String cityCode;
        public final String adcode;
        public final double lat;
        public final double lng;
        public final List<Place> places;

        City(JSONObject o) {
            name = o.optString("city");
            province = o.optString("province");
            cityCode = o.optString("cityCode");
            adcode = o.optString("adcode");
            lat = o.optDouble("lat");
            lng = o.optDouble("lng");
            List<Place> list = new ArrayList<>();
            JSONArray pois = o.optJSONArray("pois");
            if (pois != null) {
                for (int i = 0; i < pois.length(); i++) {
                    list.add(new Place(this, pois.optJSONObject(i)));
                }
            }
            places = Collections.unmodifiableList(list);
        }

        /** True for the city's name with or without its 市 suffix, its city code or its adcode. */
        public boolean matches(String key) {
            if (TextUtils.isEmpty(key)) {
                return false;
            }
            String k = key.trim();
            return k.equals(cityCode) || k.equals(adcode) || trimSuffix(k).equals(trimSuffix(name));
        }
    }

    /** One place (POI) of a city. */
    public static final class Place {
        public final City city;
        public final String id;
        public final String title;
        public final String snippet;
        public final String district;
        public final String adcode;
        public final double lat;
        public final double lng;

        Place(City city, JSONObject o) {
            this.city = city;
            id = o.optString("id");
            title = o.optString("title");
            snippet = o.optString("snippet");
            district = o.optString("district");
            adcode = o.optString("adcode");
            lat = o.optDouble("lat");
            lng = o.optDouble("lng");
        }

        /**
         * Loose keyword match, like a relevance search: an empty keyword matches everything;
         * otherwise the keyword and one of title, snippet, district or city contain each other.
         */
        public boolean matches(String keyword) {
            if (TextUtils.isEmpty(keyword) || TextUtils.isEmpty(keyword.trim())) {
                return true;
            }
            String k = keyword.trim();
            return related(k, title) || related(k, snippet) || related(k, district)
                    || related(k, trimSuffix(city.name));
        }
    }

    private static List<City> cities;

    private StandInPlaces() {
    }

    /** All cities of places.json, in file order. */
    public static synchronized List<City> cities() {
        if (cities == null) {
            cities = Collections.unmodifiableList(load());
        }
        return cities;
    }

    /** The city that the given key names, or null when it names none. */
    public static City findCity(String key) {
        for (City c : cities()) {
            if (c.matches(key)) {
                return c;
            }
        }
        return null;
    }

    /**
     * Places matching the keyword, in the named city. A city key that names no known city (or
     * is empty) searches every city.
     */
    public static List<Place> search(String keyword, String cityKey) {
        City only = findCity(cityKey);
        List<Place> result = new ArrayList<>();
        for (City c : cities()) {
            if (only != null && only != c) {
                continue;
            }
            for (Place p : c.places) {
                if (p.matches(keyword)) {
                    result.add(p);
                }
            }
        }
        return result;
    }

    /** The city whose centre or one of whose places is nearest to the point. */
    public static City nearestCity(double lat, double lng) {
        City best = null;
        double bestDistance = Double.MAX_VALUE;
        for (City c : cities()) {
            double d = distanceMeters(lat, lng, c.lat, c.lng);
            for (Place p : c.places) {
                d = Math.min(d, distanceMeters(lat, lng, p.lat, p.lng));
            }
            if (d < bestDistance) {
                bestDistance = d;
                best = c;
            }
        }
        return best;
    }

    /** The place of the city nearest to the point, or null for a city without places. */
    public static Place nearestPlace(City city, double lat, double lng) {
        Place best = null;
        double bestDistance = Double.MAX_VALUE;
        for (Place p : city.places) {
            double d = distanceMeters(lat, lng, p.lat, p.lng);
            if (d < bestDistance) {
                bestDistance = d;
                best = p;
            }
        }
        return best;
    }

    /** Great-circle distance in metres. */
    public static double distanceMeters(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000d;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static boolean related(String keyword, String value) {
        return !TextUtils.isEmpty(value) && (value.contains(keyword) || keyword.contains(value));
    }

    private static String trimSuffix(String name) {
        if (name.length() > 1 && (name.endsWith("市") || name.endsWith("省"))) {
            return name.substring(0, name.length() - 1);
        }
        return name;
    }

    private static List<City> load() {
        List<City> list = new ArrayList<>();
        try (InputStream in = StandInPlaces.class.getResourceAsStream("places.json")) {
            if (in == null) {
                throw new IllegalStateException("com/amap/api/services/core/places.json is not on the class path");
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            JSONArray array = new JSONArray(new String(out.toByteArray(), "UTF-8"));
            for (int i = 0; i < array.length(); i++) {
                list.add(new City(array.getJSONObject(i)));
            }
        } catch (IllegalStateException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read places.json", e);
        }
        return list;
    }
}
