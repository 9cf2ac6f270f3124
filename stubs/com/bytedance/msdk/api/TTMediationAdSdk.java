// Stand-in for the GroMore (Bytedance mediation) ad SDK (ad service, not rebuilt): called members only.
package com.bytedance.msdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Keeps the config given to initialize. The mediation config counts as loaded once it holds a
 * non-empty app id; callbacks registered before that are told on the main looper. Also posts the
 * ad classes' callbacks there.
 */
public class TTMediationAdSdk {
    private static TTAdConfig config;
    private static final List<TTSettingConfigCallback> configCallbacks = new ArrayList<>();

    /**
     * @throws IllegalArgumentException for an empty app id, leaving the SDK uninitialised
     */
    public static void initialize(Context context, TTAdConfig adConfig) {
        config = TextUtils.isEmpty(adConfig.getAppId()) ? null : adConfig;
        if (config == null) {
            throw new IllegalArgumentException("GroMore appId is empty");
        }
        for (TTSettingConfigCallback callback : new ArrayList<>(configCallbacks)) {
            post(callback::configLoad);
        }
    }

    public static String getSdkVersion() {
        return "stand-in";
    }

    public static boolean configLoadSuccess() {
        return config != null;
    }

    public static void registerConfigCallback(TTSettingConfigCallback callback) {
        configCallbacks.add(callback);
    }

    public static void unregisterConfigCallback(TTSettingConfigCallback callback) {
        configCallbacks.remove(callback);
    }

    /** Posts each callback to the main looper, in order. */
    public static void post(Runnable... callbacks) {
        Handler handler = new Handler(Looper.getMainLooper());
        for (Runnable callback : callbacks) {
            handler.post(callback);
        }
    }

    /** Posts onFail for an empty unit id, else the load callbacks. */
    public static void load(String adUnitId, Consumer<AdError> onFail, Runnable... onLoad) {
        if (TextUtils.isEmpty(adUnitId)) {
            post(() -> onFail.accept(new AdError(40006, "ad unit id is empty")));
        } else {
            post(onLoad);
        }
    }
}
