/*
 * Adapts the Unicorn image-loader interface to GlideUtil: the synchronous method returns a bitmap
 * directly, and the asynchronous one hands the loaded bitmap to the listener. The context is
 * reduced to the application context, so the loader never holds an activity.
 */
package com.jalvazo.skateboardboy.customer;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import com.qiyukf.unicorn.api.ImageLoaderListener;
import com.qiyukf.unicorn.api.UnicornImageLoader;
import com.xw.util.GlideUtil;

public class GlideImageLoader implements UnicornImageLoader {

    private Context context;

    public GlideImageLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    @Nullable
    @Override
    public Bitmap loadImageSync(String uri, int width, int height) {
        // 在非UI线程回调，可以做同步请求
        return GlideUtil.loadAsBitmap(uri);
    }

    @Override
    public void loadImage(String uri, int width, int height, ImageLoaderListener listener) {
        // 在UI线程回调，一般调用异步请求
        // 非正尺寸时按原始尺寸加载
        GlideUtil.loadMyImage(uri, width > 0 ? width : Integer.MIN_VALUE, height > 0 ? height : Integer.MIN_VALUE, bitmap -> {
            // With a null listener, the loaded bitmap is dropped without notice.
            if (listener != null) {
                listener.onLoadComplete(bitmap);
            }
        });

    }
}
