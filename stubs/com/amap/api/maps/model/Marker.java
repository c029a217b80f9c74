// Stand-in for AMap's map SDK marker (the real SDK draws with a native renderer that can't load
// here): shown as a plain child view of the MapView.
package com.amap.api.maps.model;

import android.view.View;
import android.view.ViewGroup;

public final class Marker {
    private final MarkerOptions options;
    private final View view;
    private boolean removed;

    /** Made by AMap.addMarker; view is the child of the MapView that shows the marker. */
    public Marker(MarkerOptions options, View view) {
        this.options = options;
        this.view = view;
    }

    public MarkerOptions getOptions() {
        return options;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public String getTitle() {
        return options.getTitle();
    }

    /** Takes the marker off the map. */
    public void remove() {
        removed = true;
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public boolean isRemoved() {
        return removed;
    }
}
