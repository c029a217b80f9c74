package com.jalrano;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Crops the image to a centred circle and draws a ring of the given colour around it. The border
 * width is in dp; the ring lies inside the circle, so the result keeps the source's shorter side
 * as its diameter.
 */
public class GlideCircleTransformWithBorder extends BitmapTransformation {

    private static final String ID = "com.jalrano.GlideCircleTransformWithBorder";

    private final float mBorderWidth;
    private final int mBorderColor;

    /**
     * @param borderWidth ring width in dp
     * @param borderColor ring colour (a colour value, not a resource id)
     */
    public GlideCircleTransformWithBorder(Context context, int borderWidth, int borderColor) {
        mBorderWidth = borderWidth * context.getResources().getDisplayMetrics().density;
        mBorderColor = borderColor;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);

        // The shader is shifted so the middle square of the source fills the circle.
        BitmapShader shader = new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        matrix.setTranslate(-(toTransform.getWidth() - size) / 2f, -(toTransform.getHeight() - size) / 2f);
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setShader(shader);
        float radius = size / 2f;
        canvas.drawCircle(radius, radius, radius, paint);

        if (mBorderWidth > 0) {
            Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(mBorderWidth);
            borderPaint.setColor(mBorderColor);
            canvas.drawCircle(radius, radius, radius - mBorderWidth / 2f, borderPaint);
        }
        canvas.setBitmap(null);
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + mBorderWidth + "," + mBorderColor).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideCircleTransformWithBorder
                && ((GlideCircleTransformWithBorder) o).mBorderWidth == mBorderWidth
                && ((GlideCircleTransformWithBorder) o).mBorderColor == mBorderColor;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + Float.floatToIntBits(mBorderWidth) * 31 + mBorderColor;
    }
}
