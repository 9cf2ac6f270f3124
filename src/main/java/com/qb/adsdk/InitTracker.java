package com.qb.adsdk;

import com.qb.adsdk.filter.QBAdLog;

/**
 * Counts the loads that found the SDK initialised, logging the first one.
 */
public final class InitTracker {

    private static int successCount;

    private InitTracker() {
    }

    public static synchronized void onInitSuccess() {
        if (successCount++ == 0) {
            QBAdLog.d("InitTracker#onInitSuccess: first load after init");
        }
    }
}
