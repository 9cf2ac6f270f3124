// Stand-in for the Pangle (CSJ, Bytedance) ad SDK (ad service, not rebuilt): called members only.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;

import java.util.function.BiConsumer;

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
        TTSplashAd ad = new TTSplashAd(context);
        load(adSlot, listener::onError, () -> listener.onSplashAdLoad(ad));
    }

    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        TTRewardVideoAd ad = new TTRewardVideoAd();
        load(adSlot, listener::onError, () -> listener.onRewardVideoAdLoad(ad), listener::onRewardVideoCached,
                () -> listener.onRewardVideoCached(ad));
    }

    private static void load(AdSlot adSlot, BiConsumer<Integer, String> onError, Runnable... onLoad) {
        if (TextUtils.isEmpty(adSlot.getCodeId())) {
            TTAdSdk.post(() -> onError.accept(40006, "code id is empty"));
        } else {
            TTAdSdk.post(onLoad);
        }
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
