// Stand-in for AMap's geocoder query (the real geocoder asks AMap's servers, not reachable here).
package com.amap.api.services.geocoder;

public class GeocodeQuery {
    private final String locationName;
    private final String city;

    /** city: a city name, city code or adcode; one naming no known city searches everywhere. */
    public GeocodeQuery(String locationName, String city) {
        this.locationName = locationName;
        this.city = city;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getCity() {
        return city;
    }
}
