// Stand-in for the Baidu ad SDK (ad service, not rebuilt): called members only.
package com.baidu.mobads.sdk.api;

import android.content.Context;

public class FullScreenVideoAd {

    public interface FullScreenVideoAdListener {
        void onAdLoaded();

        void onAdFailed(String message);

        void onAdShow();

        void onAdClick();

        void onAdClose(float playScale);

        void onAdSkip(float playScale);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();
    }

    private final String adPlaceId;
    private final FullScreenVideoAdListener listener;
    private boolean loaded;

    public FullScreenVideoAd(Context context, String adPlaceId, FullScreenVideoAdListener listener,
                             boolean useSurfaceView) {
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    /** Answers onAdLoaded, or onAdFailed before init or for an empty placement id, on the main looper. */
    public void load() {
        AdSettings.load(adPlaceId, listener::onAdFailed, () -> {
            loaded = true;
            listener.onAdLoaded();
        });
    }

    /** Shows a loaded ad, plays it to the end and closes it, each on the main looper. */
    public void show() {
        if (!loaded) {
            return;
        }
        AdSettings.post(listener::onAdShow, listener::playCompletion, () -> listener.onAdClose(1f));
    }
}
