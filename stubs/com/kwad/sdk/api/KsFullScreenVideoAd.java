// Stand-in for the Kuaishou ad SDK (ad service, not rebuilt): called members only.
package com.kwad.sdk.api;

import android.app.Activity;

public class KsFullScreenVideoAd {

    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedVideo();
    }

    private FullScreenVideoAdInteractionListener listener;

    KsFullScreenVideoAd() {
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /** Plays the video to its end and closes the page, each step on the main looper. */
    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        KsAdSDK.post(listener::onVideoPlayStart, listener::onVideoPlayEnd, listener::onPageDismiss);
    }
}
