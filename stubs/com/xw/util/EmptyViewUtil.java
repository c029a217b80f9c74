// Stand-in for the unpublished com.xw library (not served anywhere): written from its callers.
package com.xw.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

/** Empty-state views for list adapters' setEmptyView: one image, built in code. */
public class EmptyViewUtil {

    /** Fills the list area with the image in its centre. */
    public static View getEmptyView(LayoutInflater inflater, @DrawableRes int imageRes) {
        return build(inflater.getContext(), imageRes, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER, 0);
    }

    /**
     * Only as tall as the image, which sits near the top; for lists whose header stays visible
     * above the empty view.
     */
    public static View getTopEmptyView(LayoutInflater inflater, @DrawableRes int imageRes) {
        Context context = inflater.getContext();
        int padding = Math.round(40 * context.getResources().getDisplayMetrics().density);
        return build(context, imageRes, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL, padding);
    }

    private static View build(Context context, int imageRes, int height, int gravity, int verticalPadding) {
        FrameLayout layout = new FrameLayout(context);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        layout.setPadding(0, verticalPadding, 0, verticalPadding);
        ImageView image = new ImageView(context);
        image.setImageResource(imageRes);
        layout.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        return layout;
    }
}
