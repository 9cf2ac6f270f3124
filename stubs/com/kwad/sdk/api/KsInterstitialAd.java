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
        AdInteractionListener l = listener;
        KsAdSDK.post(l::onAdShow);
        KsAdSDK.post(l::onVideoPlayStart);
        KsAdSDK.post(l::onVideoPlayEnd);
        KsAdSDK.post(l::onAdClosed);
        KsAdSDK.post(l::onPageDismiss);
    }
}
