// Stand-in for the Pangle (CSJ, Bytedance) ad SDK (ad service, not rebuilt): called members only.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

/**
 * A loaded rewarded video. showRewardVideoAd runs show, video complete, a verified reward and
 * close on the main looper.
 */
public class TTRewardVideoAd {
    private RewardAdInteractionListener listener;

    TTRewardVideoAd() {
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        RewardAdInteractionListener l = listener;
        if (l != null) {
            TTAdSdk.post(l::onAdShow, l::onVideoComplete, () -> l.onRewardVerify(true, 0, "", 0, ""), l::onAdClose);
        }
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onSkippedVideo();
    }
}
