// Stand-in for the GroMore (Bytedance mediation) ad SDK (ad service, not rebuilt): called members only.
package com.bytedance.msdk.api.interstitial;

import android.app.Activity;

import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTMediationAdSdk;

/**
 * Interstitial. A load answers on the main looper (a failure for an empty unit id); a show runs
 * show, then closed. The serving network is the mediation unit itself, with no price known ("0").
 */
public class TTInterstitialAd {
    private final String adUnitId;
    private TTInterstitialAdListener listener;

    public TTInterstitialAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdSlot adSlot, TTInterstitialAdLoadCallback callback) {
        TTMediationAdSdk.load(adUnitId, callback::onInterstitialLoadFail, callback::onInterstitialLoad);
    }

    public void setTTAdInterstitialListener(TTInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        if (listener != null) {
            TTMediationAdSdk.post(listener::onInterstitialShow, listener::onInterstitialClosed);
        }
    }

    public String getPreEcpm() {
        return "0";
    }

    public String getAdNetworkRitId() {
        return adUnitId;
    }

    public void destroy() {
        listener = null;
    }
}
