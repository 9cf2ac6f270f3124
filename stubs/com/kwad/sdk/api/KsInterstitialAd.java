// Stand-in for the Kuaishou ad SDK (ad service, not rebuilt): called members only.
package com.kwad.sdk.api;

import android.app.Activity;

public class KsInterstitialAd {

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdClosed();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedAd();
    }

    private AdInteractionListener listener;

    KsInterstitialAd() {
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /** Shows the ad, plays its video, closes it and dismisses the page, each on the main looper. */
    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        KsAdSDK.post(listener::onAdShow, listener::onVideoPlayStart, listener::onVideoPlayEnd, listener::onAdClosed,
                listener::onPageDismiss);
    }
}
