// Stand-in for AMap's map SDK location source (the real SDK draws with a native renderer that
// can't load here).
package com.amap.api.maps;

import android.location.Location;

/** Gives the map the user's position: activated when my-location is enabled. */
public interface LocationSource {

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }

    void activate(OnLocationChangedListener listener);

    void deactivate();
}
