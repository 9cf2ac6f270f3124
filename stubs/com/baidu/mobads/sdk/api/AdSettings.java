// Stand-in for the Baidu ad SDK (ad service, not rebuilt): called members only.
package com.baidu.mobads.sdk.api;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.function.Consumer;

public class AdSettings {

    /** The app id recorded by BDAdConfig.init, null before. */
    static String appsid;

    public static String getSDKVersion() {
        return "9.13";
    }

    /** Posts a load's outcome: onFailed before init or for an empty placement id, else onLoaded. */
    static void load(String adPlaceId, Consumer<String> onFailed, Runnable onLoaded) {
        post(() -> {
            if (appsid == null) {
                onFailed.accept("sdk not initialized");
            } else if (TextUtils.isEmpty(adPlaceId)) {
                onFailed.accept("adPlaceId is empty");
            } else {
                onLoaded.run();
            }
        });
    }

    /** Posts each callback to the main looper, in order. */
    static void post(Runnable... callbacks) {
        Handler handler = new Handler(Looper.getMainLooper());
        for (Runnable callback : callbacks) {
            handler.post(callback);
        }
    }
}
