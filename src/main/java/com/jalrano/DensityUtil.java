package com.jalrano;

import android.content.Context;

/**
 * dp to pixel conversion, rounded to the nearest pixel. At density 3, 10 dp gives 30 px.
 */
public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * The same conversion as dip2px, for whole dp values.
     */
    public static int dipToPix(Context context, int dip) {
        return dip2px(context, dip);
    }
}
