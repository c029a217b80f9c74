// Stand-in for AMap's map SDK camera change (the real SDK draws with a native renderer that can't
// load here).
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

/** A new camera position, or a new zoom that keeps the rest of the camera. */
public final class CameraUpdate {
    final CameraPosition position;
    final Float zoom;

    CameraUpdate(CameraPosition position, Float zoom) {
        this.position = position;
        this.zoom = zoom;
    }

    CameraPosition applyTo(CameraPosition current) {
        if (position != null) {
            return position;
        }
        return new CameraPosition(current.target, zoom, current.tilt, current.bearing);
    }
}
