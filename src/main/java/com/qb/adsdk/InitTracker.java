package com.qb.adsdk;

import com.qb.adsdk.filter.QBAdLog;

/**
 * Logs the first load that found the SDK initialised.
 */
public final class InitTracker {

    private static boolean seen;

    private InitTracker() {
    }

    public static synchronized void onInitSuccess() {
        if (!seen) {
            seen = true;
            QBAdLog.d("InitTracker#onInitSuccess: first load after init");
        }
    }
}
