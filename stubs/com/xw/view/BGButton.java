// Stand-in for the unpublished com.xw library (not served anywhere): written from its callers.
package com.xw.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatButton;

/**
 * Button whose background is a shape with a solid colour, an optional stroke and rounded
 * corners. When the layout gives it a shape background (a GradientDrawable), that shape is kept
 * and recoloured, so its corners survive setNormalSolid/setNormalStroke. Optional layout
 * attributes, used only if the app declares attrs with these names: normalSolid (color),
 * normalStrokeWidth (dimension), normalStrokeColor (color), radius (dimension).
 */
public class BGButton extends AppCompatButton {

    private GradientDrawable mShape;

    public BGButton(Context context) {
        super(context);
    }

    public BGButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public BGButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    /** Fill colour of the background (0 = transparent). */
    public void setNormalSolid(@ColorInt int color) {
        shape().setColor(color);
        invalidate();
    }

    /** Outline of the background; width in pixels. */
    public void setNormalStroke(int width, @ColorInt int color) {
        shape().setStroke(width, color);
        invalidate();
    }

    /** The background shape, taken over from the layout's background when that is a shape. */
    private GradientDrawable shape() {
        if (mShape == null) {
            Drawable background = getBackground();
            if (background instanceof GradientDrawable) {
                mShape = (GradientDrawable) background.mutate();
            } else {
                mShape = new GradientDrawable();
                setBackground(mShape);
            }
        }
        return mShape;
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        Integer solid = readColor(context, attrs, "normalSolid");
        Integer strokeColor = readColor(context, attrs, "normalStrokeColor");
        int strokeWidth = readDimension(context, attrs, "normalStrokeWidth");
        int radius = readDimension(context, attrs, "radius");
        if (solid == null && strokeColor == null && radius <= 0) {
            return;
        }
        GradientDrawable shape = shape();
        if (solid != null) {
            shape.setColor(solid);
        }
        if (strokeColor != null) {
            shape.setStroke(strokeWidth, strokeColor);
        }
        if (radius > 0) {
            shape.setCornerRadius(radius);
        }
    }

    private static Integer readColor(Context context, AttributeSet attrs, String name) {
        int attr = context.getResources().getIdentifier(name, "attr", context.getPackageName());
        if (attr == 0) {
            return null;
        }
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{attr});
        try {
            return array.hasValue(0) ? array.getColor(0, 0) : null;
        } finally {
            array.recycle();
        }
    }

    private static int readDimension(Context context, AttributeSet attrs, String name) {
        int attr = context.getResources().getIdentifier(name, "attr", context.getPackageName());
        if (attr == 0) {
            return 0;
        }
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{attr});
        try {
            return array.getDimensionPixelSize(0, 0);
        } finally {
            array.recycle();
        }
    }
}
