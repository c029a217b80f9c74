/*
 * Loads an image into a CircleImageView from a URL string or a drawable resource id, and does
 * nothing when the context is null or is an Activity that is already destroyed. The public
 * overloads only decide whether to go ahead and whether a border is wanted, then hand off to
 * private helpers. String sources go through Glide with a circle crop or a bordered circle
 * transform. Resource ids are set on the view directly, so the border flag and color have no
 * effect on them.
 */
package com.jalrano;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import de.hdodenhof.circleimageview.CircleImageView;

public class GlideUtil {

    /**
     * A null context returns without touching the view. The destroyed check uses isDestroyed,
     * which needs API 17, so older devices load without it. Non-Activity contexts, such as the
     * application context, are never checked.
     */
    public static void loadCircleImageView(Context con, String url, CircleImageView imageView, boolean isBorder, int color) {
        if (con != null) {
            if (con instanceof Activity) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (!((Activity) con).isDestroyed()) {
                        if (isBorder) {
                            loadCircleBorder(con, url, imageView, color);
                        } else {
                            loadCircle(con, url, imageView);
                        }
                    }
                } else {
                    if (isBorder) {
                        loadCircleBorder(con, url, imageView, color);
                    } else {
                        loadCircle(con, url, imageView);
                    }
                }
            } else {
                if (isBorder) {
                    loadCircleBorder(con, url, imageView, color);
                } else {
                    loadCircle(con, url, imageView);
                }
            }
        }
    }

    /**
     * Uses the same gating as the String overload; isBorder still picks a helper, though both
     * Integer helpers do the same thing.
     */
    public static void loadCircleImageView(Context con, Integer url, CircleImageView imageView, boolean isBorder, int color) {
        if (con != null) {
            if (con instanceof Activity) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (!((Activity) con).isDestroyed()) {
                        if (isBorder) {
                            loadCircleBorder(con, url, imageView, color);
                        } else {
                            loadCircle(con, url, imageView);
                        }
                    }
                } else {
                    if (isBorder) {
                        loadCircleBorder(con, url, imageView, color);
                    } else {
                        loadCircle(con, url, imageView);
                    }
                }
            } else {
                if (isBorder) {
                    loadCircleBorder(con, url, imageView, color);
                } else {
                    loadCircle(con, url, imageView);
                }
            }
        }
    }


    private static void loadCircle(Context con, String url, CircleImageView imageView) {
        // Glide loads asynchronously and crops the decoded bitmap to a circle before placing it in
        // the view.
        Glide.with(con).load(url).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(imageView);
    }

    private static void loadCircle(Context con, Integer url, CircleImageView imageView) {
      // Sets the drawable synchronously, bypassing Glide; the Integer is unboxed here, so the id
      // must not be null.
      imageView.setImageResource(url);
    }


    private static void loadCircleBorder(Context con, String url, CircleImageView imageView, int color) {
        // The bordered circle comes from GlideCircleTransformWithBorder, applied as Glide's bitmap
        // transform with the context, 1 and the caller's color.
        Glide.with(con).load(url).apply(RequestOptions.bitmapTransform(new GlideCircleTransformWithBorder(con, 1, color)))
                .into(imageView);
    }

    private static void loadCircleBorder(Context con, Integer url, CircleImageView imageView, int color) {
        imageView.setImageResource(url);
    }
}
