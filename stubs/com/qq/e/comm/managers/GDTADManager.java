// Stand-in for the GDT (Tencent Youlianghui) ad SDK (ad service, not rebuilt): called members only.
package com.qq.e.comm.managers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.comm.util.AdError;

import java.util.function.Consumer;

/**
 * Keeps the app id given to initWith; the SDK is initialised once it holds a non-empty one.
 * Also posts the ad classes' callbacks to the main looper.
 */
public class GDTADManager {
    private static final GDTADManager INSTANCE = new GDTADManager();

    private String appId;

    public static GDTADManager getInstance() {
        return INSTANCE;
    }

    /**
     * @throws IllegalArgumentException for an empty app id, leaving the SDK uninitialised
     */
    public boolean initWith(Context context, String appId) {
        this.appId = appId;
        if (TextUtils.isEmpty(appId)) {
            throw new IllegalArgumentException("GDT appId is empty");
        }
        return true;
    }

    public boolean isInitialized() {
        return !TextUtils.isEmpty(appId);
    }

    /** Posts each callback to the main looper, in order. */
    public static void post(Runnable... callbacks) {
        Handler handler = new Handler(Looper.getMainLooper());
        for (Runnable callback : callbacks) {
            handler.post(callback);
        }
    }

    /** For an empty posId posts the no-ad error and returns true. */
    public static boolean noAd(String posId, Consumer<AdError> onNoAd) {
        if (!TextUtils.isEmpty(posId)) {
            return false;
        }
        post(() -> onNoAd.accept(new AdError(4001, "posId is empty")));
        return true;
    }
}
