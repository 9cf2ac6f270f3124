// Stand-in for the GroMore (Bytedance mediation) ad SDK (ad service, not rebuilt): called members only.
package com.bytedance.msdk.api.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;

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
        Handler handler = new Handler(Looper.getMainLooper());
        if (TextUtils.isEmpty(adUnitId)) {
            handler.post(() -> callback.onInterstitialLoadFail(new AdError(40006, "ad unit id is empty")));
            return;
        }
        handler.post(callback::onInterstitialLoad);
    }

    public void setTTAdInterstitialListener(TTInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        TTInterstitialAdListener l = listener;
        if (l == null) {
            return;
        }
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(l::onInterstitialShow);
        handler.post(l::onInterstitialClosed);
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
