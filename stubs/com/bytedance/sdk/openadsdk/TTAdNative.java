// Stand-in for the Pangle (CSJ, Bytedance) ad SDK (ad service, not rebuilt): called members only.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Loads ads for a slot, answering on the main looper: the ad for a slot with a code id, an
 * error for an empty one.
 */
public class TTAdNative {
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeout) {
        Handler handler = new Handler(Looper.getMainLooper());
        if (TextUtils.isEmpty(adSlot.getCodeId())) {
            handler.post(() -> listener.onError(40006, "code id is empty"));
            return;
        }
        TTSplashAd ad = new TTSplashAd(context);
        handler.post(() -> listener.onSplashAdLoad(ad));
    }

    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        Handler handler = new Handler(Looper.getMainLooper());
        if (TextUtils.isEmpty(adSlot.getCodeId())) {
            handler.post(() -> listener.onError(40006, "code id is empty"));
            return;
        }
        TTRewardVideoAd ad = new TTRewardVideoAd();
        handler.post(() -> listener.onRewardVideoAdLoad(ad));
        handler.post(listener::onRewardVideoCached);
        handler.post(() -> listener.onRewardVideoCached(ad));
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }
}
