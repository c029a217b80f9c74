// Stand-in for AMap's map SDK marker image (the real SDK draws with a native renderer that can't
// load here).
package com.amap.api.maps.model;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** An image given either as a bitmap or as a drawable resource of the app. */
public final class BitmapDescriptor {
    private final Bitmap bitmap;
    private final int resourceId;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
    }

    /** The image, decoding the resource with the given resources if needed; null if none. */
    public Bitmap getBitmap(Resources resources) {
        if (bitmap != null || resourceId == 0 || resources == null) {
            return bitmap;
        }
        try {
            return BitmapFactory.decodeResource(resources, resourceId);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
