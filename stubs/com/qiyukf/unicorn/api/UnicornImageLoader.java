// Stand-in for the Qiyu customer-service SDK's image loader hook (the SDK is not served here): the
// app implements it (customer/GlideImageLoader) to load images for the SDK.
package com.qiyukf.unicorn.api;

import android.graphics.Bitmap;

public interface UnicornImageLoader {
    /** Called off the main thread; may block. */
    Bitmap loadImageSync(String uri, int width, int height);

    /** Called on the main thread; answers through the listener. */
    void loadImage(String uri, int width, int height, ImageLoaderListener listener);
}
