// Stand-in for Banner 1.4's ImageLoader (com.youth.banner 1.4.x, not served here): the base of
// the loaders the callers hand to Banner.setImageLoader.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/** Creates the view of one banner page and shows one image (a URL, a resource id ...) in it. */
public abstract class ImageLoader {

    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
