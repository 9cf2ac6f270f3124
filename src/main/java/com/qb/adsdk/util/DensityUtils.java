package com.qb.adsdk.util;

import android.content.Context;

public class DensityUtils {

    /**
     * Converts dp to pixels with the screen density, rounded to the nearest pixel.
     */
    public static int dip2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5F);
    }
}
