// Stand-in for the Baidu ad SDK (ad service, not rebuilt): called members only.
package com.baidu.mobads.sdk.api;

import android.content.Context;

public class InterstitialAd {

    private final String adPlaceId;
    private InterstitialAdListener listener;
    private boolean ready;

    public InterstitialAd(Context context, String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /** Answers onAdReady, or onAdFailed before init or for an empty placement id, on the main looper. */
    public void loadAd() {
        AdSettings.load(adPlaceId, message -> listener.onAdFailed(message), () -> {
            ready = true;
            listener.onAdReady();
        });
    }

    /** True from load until the ad is shown or destroyed. */
    public boolean isAdReady() {
        return ready;
    }

    /** Presents the ready ad and dismisses it, each on the main looper. */
    public void showAd() {
        if (!ready) {
            return;
        }
        ready = false;
        AdSettings.post(listener::onAdPresent, listener::onAdDismissed);
    }

    public void destroy() {
        ready = false;
    }
}
