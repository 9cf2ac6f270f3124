// Stand-in for the GroMore (Bytedance mediation) ad SDK (ad service, not rebuilt): called members only.
package com.bytedance.msdk.api.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.TTNetworkRequestInfo;

/**
 * Splash ad. A load answers on the main looper (a failure for an empty unit id); showAd draws a
 * plain view into the container and runs show, then dismiss. The serving network is the
 * mediation unit itself, with no price known ("0").
 */
public class TTSplashAd {
    private final Activity activity;
    private final String adUnitId;
    private TTSplashAdListener listener;

    public TTSplashAd(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdSlot adSlot, TTNetworkRequestInfo requestInfo, TTSplashAdLoadCallback callback, int timeout) {
        TTMediationAdSdk.load(adUnitId, callback::onSplashAdLoadFail, callback::onSplashAdLoadSuccess);
    }

    public void setTTAdSplashListener(TTSplashAdListener listener) {
        this.listener = listener;
    }

    public void showAd(ViewGroup container) {
        container.removeAllViews();
        container.addView(new View(activity),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (listener != null) {
            TTMediationAdSdk.post(listener::onAdShow, listener::onAdDismiss);
        }
    }

    public String getPreEcpm() {
        return "0";
    }

    public String getAdNetworkRitId() {
        return adUnitId;
    }
}
