/*
 * Wraps a Baidu interstitial ad behind AdInterstitialResponse. load creates the ad, attaches a
 * listener and then requests the ad. onAdReady reports success to the base adapter and onAdFailed
 * reports an error with code -1. show displays the ad only when the vendor says it is ready and
 * the activity is available, and destroy releases the vendor ad.
 */
package com.qb.adsdk.internal.baidu;

import android.app.Activity;

import com.baidu.mobads.sdk.api.InterstitialAd;
import com.baidu.mobads.sdk.api.InterstitialAdListener;
import com.qb.adsdk.callback.AdInterstitialResponse;
import com.qb.adsdk.filter.QBAdLog;
import com.qb.adsdk.internal.adapter.AdAdapter;
import com.qb.adsdk.util.ActivityUtils;

public class InterstitialAdapter extends AdAdapter<AdInterstitialResponse.AdInterstitialInteractionListener, AdInterstitialResponse> implements AdInterstitialResponse {
    private InterstitialAd interstitialAd;
    private boolean loaded;
    private AdInterstitialResponse.AdInterstitialInteractionListener listener;

    @Override
    public void load() {
        QBAdLog.d("BdFullVideoAdapter load unitId {} timeout {}", vendorUnit.getUnitId(), getTimeout());
        interstitialAd = new InterstitialAd(context, vendorUnit.getUnitId());
        // The listener is set before loadAd is called, so the ready and failed callbacks have a
        // target from the start of the request.
        interstitialAd.setListener(new InterstitialAdListener() {
            @Override
            public void onAdReady() {
                QBAdLog.d("BdInterstitialAdapter onAdPresent");
                loaded = true;
                onAdapterLoaded(InterstitialAdapter.this);
            }

            @Override
            public void onAdPresent() {
                QBAdLog.d("BdInterstitialAdapter onAdPresent");
                if (listener != null) {
                    listener.onAdShow();
                }
            }

            @Override
            public void onAdClick(InterstitialAd interstitialAd) {
                QBAdLog.d("BdInterstitialAdapter onAdClick");
                if (listener != null) {
                    listener.onAdClick();
                }
            }

            @Override
            public void onAdDismissed() {
                QBAdLog.d("BdInterstitialAdapter onAdDismissed");
                if (listener != null) {
                    listener.onAdDismiss();
                }
            }

            @Override
            public void onAdFailed(String message) {
                QBAdLog.d("BdInterstitialAdapter onAdFailed {}", message);
                onAdapterError(-1, message);
            }

        });
        interstitialAd.loadAd();
    }

    @Override
    public void show(Activity activity, AdInterstitialResponse.AdInterstitialInteractionListener listener) {
        // Readiness is asked of the vendor ad itself. When it is not ready or the activity is
        // unavailable, show does nothing and keeps the previous listener.
        if (interstitialAd != null && interstitialAd.isAdReady()) {
            if (!ActivityUtils.isAvailable(activity)) {
                return;
            }
            this.listener = listener;
            interstitialAd.showAd();
        }
    }

    @Override
    public void destroy() {
        // Before load runs the vendor ad is null and destroy does nothing.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }
}
