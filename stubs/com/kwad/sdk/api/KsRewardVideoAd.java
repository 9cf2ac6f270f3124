// Stand-in for the Kuaishou ad SDK (ad service, not rebuilt): called members only.
package com.kwad.sdk.api;

import android.app.Activity;

public class KsRewardVideoAd {

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoSkipToEnd(long playDuration);

        void onVideoPlayStart();

        void onRewardVerify();
    }

    private RewardAdInteractionListener listener;
    private boolean shown;

    KsRewardVideoAd() {
    }

    /** True until the ad has been shown once. */
    public boolean isAdEnable() {
        return !shown;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /** Plays the video to its end, grants the reward and closes the page, each on the main looper. */
    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        shown = true;
        KsAdSDK.post(listener::onVideoPlayStart, listener::onVideoPlayEnd, listener::onRewardVerify,
                listener::onPageDismiss);
    }
}
