// Stand-in for the Pangle (CSJ, Bytedance) ad SDK (ad service, not rebuilt): called members only.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Keeps the config given to init; the SDK is initialised once it holds a non-empty app id.
 */
public class TTAdSdk {
    private static TTAdConfig config;
    private static final TTAdManager MANAGER = new TTAdManager();

    /**
     * @throws IllegalArgumentException for an empty app id, leaving the SDK uninitialised
     */
    public static void init(Context context, TTAdConfig adConfig) {
        config = TextUtils.isEmpty(adConfig.getAppId()) ? null : adConfig;
        if (config == null) {
            throw new IllegalArgumentException("Pangle appId is empty");
        }
    }

    public static boolean isInitSuccess() {
        return config != null;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    /** Posts each callback to the main looper, in order. */
    static void post(Runnable... callbacks) {
        Handler handler = new Handler(Looper.getMainLooper());
        for (Runnable callback : callbacks) {
            handler.post(callback);
        }
    }
}
