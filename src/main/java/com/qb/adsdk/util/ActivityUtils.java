package com.qb.adsdk.util;

import android.app.Activity;

public class ActivityUtils {

    /**
     * True when the activity exists and is neither finishing nor destroyed, so an ad can be shown
     * over it.
     */
    public static boolean isAvailable(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
