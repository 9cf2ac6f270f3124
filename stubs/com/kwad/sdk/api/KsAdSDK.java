// Stand-in for the Kuaishou ad SDK (ad service, not rebuilt): called members only.
package com.kwad.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class KsAdSDK {

    private static String appId;
    private static KsLoadManager loadManager;

    /**
     * Records the app id; an empty one leaves the SDK not ready and throws, so the platform's
     * init fails.
     */
    public static void init(Context context, SdkConfig config) {
        if (TextUtils.isEmpty(config.appId)) {
            appId = null;
            loadManager = null;
            throw new IllegalArgumentException("KsAdSDK init: empty appId");
        }
        appId = config.appId;
        loadManager = new KsLoadManager();
    }

    /** The app id given to a successful init, else null. */
    public static String getAppId() {
        return appId;
    }

    public static String getSDKVersion() {
        return "3.3.17";
    }

    /** Null until init has succeeded. */
    public static KsLoadManager getLoadManager() {
        return loadManager;
    }

    /** Posts each callback to the main looper, in order. */
    static void post(Runnable... callbacks) {
        Handler handler = new Handler(Looper.getMainLooper());
        for (Runnable callback : callbacks) {
            handler.post(callback);
        }
    }
}
