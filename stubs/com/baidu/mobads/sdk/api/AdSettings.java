// Stand-in for the Baidu ad SDK (ad service, not rebuilt): called members only.
package com.baidu.mobads.sdk.api;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class AdSettings {

    /** The app id recorded by BDAdConfig.init, null before. */
    static String appsid;

    public static String getSDKVersion() {
        return "9.13";
    }

    /** Why a load for this placement fails, or null when it can be served. */
    static String loadError(String adPlaceId) {
        if (appsid == null) {
            return "sdk not initialized";
        }
        return TextUtils.isEmpty(adPlaceId) ? "adPlaceId is empty" : null;
    }

    /** Posts an SDK callback to the main looper. */
    static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
