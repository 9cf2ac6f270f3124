// Stand-in for the GroMore (Bytedance mediation) ad SDK (ad service, not rebuilt): called members only.
package com.bytedance.msdk.api.fullVideo;

import android.app.Activity;

import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTMediationAdSdk;

/**
 * Full-screen video. A load answers on the main looper (a failure for an empty unit id); a show
 * runs show, video complete and close. The serving network is the mediation unit itself, with no
 * price known ("0").
 */
public class TTFullVideoAd {
    private final String adUnitId;

    public TTFullVideoAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadFullAd(AdSlot adSlot, TTFullVideoAdLoadCallback callback) {
        TTMediationAdSdk.load(adUnitId, callback::onFullVideoLoadFail, callback::onFullVideoAdLoad, callback::onFullVideoCached);
    }

    public void showFullAd(Activity activity, TTFullVideoAdListener listener) {
        TTMediationAdSdk.post(listener::onFullVideoAdShow, listener::onVideoComplete, listener::onFullVideoAdClosed);
    }

    public String getPreEcpm() {
        return "0";
    }

    public String getAdNetworkRitId() {
        return adUnitId;
    }
}
