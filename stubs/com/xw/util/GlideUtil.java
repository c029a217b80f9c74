// Stand-in for the unpublished com.xw library (not served anywhere): written from its callers.
package com.xw.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.concurrent.ExecutionException;

/**
 * Static Glide loads. Placeholder and error arguments are drawable ids, 0 for none. Loads into a
 * view whose Activity is already destroyed are skipped (Glide refuses them).
 */
public class GlideUtil {

    /** Receives the bitmap of {@link #loadMyImage}. */
    public interface OnBitmapLoadListener {
        void onLoaded(Bitmap bitmap);
    }

    /** Receives the drawable of {@link #manualLoad}. */
    public interface OnDrawableLoadListener {
        void onLoaded(Drawable drawable);
    }

    public static void load(String url, ImageView imageView) {
        if (canLoad(imageView.getContext())) {
            Glide.with(imageView).load(url).into(imageView);
        }
    }

    public static void load(String url, ImageView imageView, @DrawableRes int placeholder, @DrawableRes int error) {
        if (canLoad(imageView.getContext())) {
            Glide.with(imageView).load(url)
                    .apply(new RequestOptions().placeholder(placeholder).error(error))
                    .into(imageView);
        }
    }

    /** Scales the image to fill the view and crops what overflows. */
    public static void loadCenterCrop(String url, ImageView imageView, @DrawableRes int placeholder, @DrawableRes int error) {
        if (canLoad(imageView.getContext())) {
            Glide.with(imageView).load(url)
                    .apply(new RequestOptions().centerCrop().placeholder(placeholder).error(error))
                    .into(imageView);
        }
    }

    public static void loadCircle(String url, ImageView imageView) {
        if (canLoad(imageView.getContext())) {
            Glide.with(imageView).load(url).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(imageView);
        }
    }

    /** Center-cropped and lightly blurred, for covers with text on top. */
    public static void loadBlur(String url, ImageView imageView) {
        loadBlurred(url, imageView, 10, 2);
    }

    /** Center-cropped and strongly blurred, for large header backgrounds. */
    public static void loadBlur2(String url, ImageView imageView) {
        loadBlurred(url, imageView, 25, 4);
    }

    /** @param radiusDp corner radius in dp */
    public static void loadRoundPicture(String url, @DrawableRes int placeholder, ImageView imageView, int radiusDp) {
        if (canLoad(imageView.getContext())) {
            int radius = Math.max(1, Math.round(radiusDp * imageView.getResources().getDisplayMetrics().density));
            Glide.with(imageView).load(url)
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(radius)).placeholder(placeholder))
                    .into(imageView);
        }
    }

    /** Center-cropped, with the given drawable shown while loading and when the load fails. */
    public static void loadTeach(String url, ImageView imageView, @DrawableRes int fallback) {
        loadCenterCrop(url, imageView, fallback, fallback);
    }

    /**
     * Loads the image at full size and waits for it; must not be called on the main thread.
     * Returns null when the load fails.
     */
    @Nullable
    public static Bitmap loadAsBitmap(String url) {
        try {
            return Glide.with(getApplication()).asBitmap().load(url).submit().get();
        } catch (ExecutionException e) {
            return null;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        }
    }

    /**
     * Loads a bitmap of the given size (Integer.MIN_VALUE = original size) and hands it to the
     * listener on the main thread. A failed load never calls the listener.
     */
    public static void loadMyImage(String url, int width, int height, OnBitmapLoadListener listener) {
        Glide.with(getApplication()).asBitmap().load(url).into(new CustomTarget<Bitmap>(width, height) {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                listener.onLoaded(resource);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    /** Loads the image without a view and hands the drawable to the listener on the main thread. */
    public static void manualLoad(String url, OnDrawableLoadListener listener) {
        Glide.with(getApplication()).load(url).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                listener.onLoaded(resource);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static void loadBlurred(String url, ImageView imageView, int radius, int sampling) {
        if (canLoad(imageView.getContext())) {
            Glide.with(imageView).load(url)
                    .apply(new RequestOptions().transform(new CenterCrop(), new BlurTransformation(radius, sampling)))
                    .into(imageView);
        }
    }

    /** False when the context belongs to an Activity that is already destroyed. */
    static boolean canLoad(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return !((Activity) context).isDestroyed();
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context != null;
    }

    /** The running Application, for loads that have no view to take a context from. */
    private static Application getApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No running Application", e);
        }
    }

    /**
     * Scales the bitmap down by {@code sampling}, then applies three box-blur passes of the given
     * radius (close to a gaussian blur).
     */
    private static final class BlurTransformation extends BitmapTransformation {

        private static final String ID = "com.xw.util.GlideUtil.BlurTransformation";

        private final int mRadius;
        private final int mSampling;

        BlurTransformation(int radius, int sampling) {
            mRadius = radius;
            mSampling = sampling;
        }

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            int width = Math.max(1, toTransform.getWidth() / mSampling);
            int height = Math.max(1, toTransform.getHeight() / mSampling);
            Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.scale((float) width / toTransform.getWidth(), (float) height / toTransform.getHeight());
            canvas.drawBitmap(toTransform, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));

            int[] pixels = new int[width * height];
            int[] buffer = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            for (int pass = 0; pass < 3; pass++) {
                boxBlur(pixels, buffer, width, height, mRadius, true);
                boxBlur(buffer, pixels, width, height, mRadius, false);
            }
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        }

        /** One pass along rows (horizontal) or columns, averaging a window of 2 * radius + 1 pixels. */
        private static void boxBlur(int[] in, int[] out, int width, int height, int radius, boolean horizontal) {
            int lines = horizontal ? height : width;
            int length = horizontal ? width : height;
            int window = radius * 2 + 1;
            for (int line = 0; line < lines; line++) {
                int a = 0;
                int r = 0;
                int g = 0;
                int b = 0;
                // Pixels past either end repeat the edge pixel.
                for (int i = -radius; i <= radius; i++) {
                    int p = in[index(line, clamp(i, length), width, horizontal)];
                    a += p >>> 24;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                }
                for (int i = 0; i < length; i++) {
                    out[index(line, i, width, horizontal)] = ((a / window) << 24) | ((r / window) << 16)
                            | ((g / window) << 8) | (b / window);
                    int leaving = in[index(line, clamp(i - radius, length), width, horizontal)];
                    int entering = in[index(line, clamp(i + radius + 1, length), width, horizontal)];
                    a += (entering >>> 24) - (leaving >>> 24);
                    r += ((entering >> 16) & 0xff) - ((leaving >> 16) & 0xff);
                    g += ((entering >> 8) & 0xff) - ((leaving >> 8) & 0xff);
                    b += (entering & 0xff) - (leaving & 0xff);
                }
            }
        }

        private static int clamp(int i, int length) {
            return i < 0 ? 0 : (i >= length ? length - 1 : i);
        }

        private static int index(int line, int i, int width, boolean horizontal) {
            return horizontal ? line * width + i : i * width + line;
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            messageDigest.update((ID + mRadius + "," + mSampling).getBytes(StandardCharsets.UTF_8));
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof BlurTransformation && ((BlurTransformation) o).mRadius == mRadius
                    && ((BlurTransformation) o).mSampling == mSampling;
        }

        @Override
        public int hashCode() {
            return ID.hashCode() + mRadius * 1000 + mSampling * 10;
        }
    }
}
