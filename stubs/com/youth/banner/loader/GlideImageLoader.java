// Stand-in for com.youth.banner.loader.GlideImageLoader, which the callers import but which no
// served library provides (the app's own customer/GlideImageLoader is a Qiyu loader): a banner
// loader on Glide, written from its callers in src/main/java.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** Loads banner images with Glide: URLs and paths as strings, or drawable resource ids. */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        if (path instanceof Integer) {
            Glide.with(imageView).load((Integer) path).into(imageView);
        } else if (path instanceof String) {
            Glide.with(imageView).load((String) path).into(imageView);
        } else {
            Glide.with(imageView).load(path).into(imageView);
        }
    }
}
