/*
 * Latitude and longitude pair; only same-package code can read its package-private fields.
 */
package com.jalvazo.skateboardboy.bean;

public class MapPoint {

    double  latitude;
    double longitude;


    public MapPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }


}
