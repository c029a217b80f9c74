// Stand-in for AMap's map SDK my-location style (the real SDK draws with a native renderer that
// can't load here).
package com.amap.api.maps.model;

/**
 * How the map shows the user's position. The stand-in map draws only the icon (or a blue dot);
 * interval, stroke, fill and type are kept but draw nothing.
 */
public class MyLocationStyle {
    private BitmapDescriptor myLocationIcon;
    private boolean showMyLocation = true;
    private long interval;
    private float strokeWidth;
    private int strokeColor;
    private int radiusFillColor;
    private int myLocationType;

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        this.myLocationIcon = icon;
        return this;
    }

    public MyLocationStyle showMyLocation(boolean show) {
        this.showMyLocation = show;
        return this;
    }

    public MyLocationStyle interval(long interval) {
        this.interval = interval;
        return this;
    }

    public MyLocationStyle strokeWidth(float width) {
        this.strokeWidth = width;
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        this.strokeColor = color;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        this.radiusFillColor = color;
        return this;
    }

    public MyLocationStyle myLocationType(int type) {
        this.myLocationType = type;
        return this;
    }

    public BitmapDescriptor getMyLocationIcon() {
        return myLocationIcon;
    }

    public boolean isMyLocationShowing() {
        return showMyLocation;
    }
}
