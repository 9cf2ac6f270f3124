// Stand-in for the GroMore (Bytedance mediation) ad SDK (ad service, not rebuilt): called members only.
package com.bytedance.msdk.api.reward;

import android.app.Activity;

import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTMediationAdSdk;

/**
 * Rewarded video. A load answers on the main looper (a failure for an empty unit id); a show
 * runs show, video complete, a verified reward and close. The serving network is the mediation
 * unit itself, with no price known ("0").
 */
public class TTRewardAd {
    private final String adUnitId;

    public TTRewardAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadRewardAd(AdSlot adSlot, TTRewardedAdLoadCallback callback) {
        TTMediationAdSdk.load(adUnitId, callback::onRewardVideoLoadFail, callback::onRewardVideoAdLoad, callback::onRewardVideoCached);
    }

    public void showRewardAd(Activity activity, TTRewardedAdListener listener) {
        TTMediationAdSdk.post(listener::onRewardedAdShow, listener::onVideoComplete,
                () -> listener.onRewardVerify(() -> true), listener::onRewardedAdClosed);
    }

    public String getPreEcpm() {
        return "0";
    }

    public String getAdNetworkRitId() {
        return adUnitId;
    }

    public void destroy() {
    }
}
