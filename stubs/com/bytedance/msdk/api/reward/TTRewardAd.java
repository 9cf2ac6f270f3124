// Stand-in for the GroMore (Bytedance mediation) ad SDK (ad service, not rebuilt): called members only.
package com.bytedance.msdk.api.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;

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
        Handler handler = new Handler(Looper.getMainLooper());
        if (TextUtils.isEmpty(adUnitId)) {
            handler.post(() -> callback.onRewardVideoLoadFail(new AdError(40006, "ad unit id is empty")));
            return;
        }
        handler.post(callback::onRewardVideoAdLoad);
        handler.post(callback::onRewardVideoCached);
    }

    public void showRewardAd(Activity activity, TTRewardedAdListener listener) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(listener::onRewardedAdShow);
        handler.post(listener::onVideoComplete);
        handler.post(() -> listener.onRewardVerify(() -> true));
        handler.post(listener::onRewardedAdClosed);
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
