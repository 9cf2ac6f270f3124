/*
 * Loads and shows a GroMore interstitial through the shared GroMoreAdapter flow. Once the
 * mediation config is ready, loadAd creates the SDK ad for the activity context and, on success,
 * passes this adapter to onAdapterLoaded as the response. show later connects the SDK's show
 * callbacks to the app's listener and displays the ad. preEcpm and ritId let the base class report
 * the loaded ad's price and network unit id.
 */
package com.qb.adsdk.internal.gromore;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.interstitial.TTInterstitialAd;
import com.bytedance.msdk.api.interstitial.TTInterstitialAdListener;
import com.bytedance.msdk.api.interstitial.TTInterstitialAdLoadCallback;
import com.qb.adsdk.callback.AdInterstitialResponse;
import com.qb.adsdk.filter.QBAdLog;
import com.qb.adsdk.util.ActivityUtils;

/**
 * Adapts the GroMore interstitial ad.
 */
public class GroMoreInterstitialAdapter extends GroMoreAdapter<AdInterstitialResponse.AdInterstitialInteractionListener, AdInterstitialResponse> implements AdInterstitialResponse {
    /**
     * Null until loadAd runs, which is why preEcpm, ritId, show and destroy all check it first.
     */
    private TTInterstitialAd interstitialAd;

    @Override
    void loadAd(String vendorAdUnitId) {
        // Without adParam, the user id sent in the slot is empty.
        String ttUserId = adParam == null ? "" : adParam.getUserId();
        // load checks isActivity before any call reaches here.
        interstitialAd = new TTInterstitialAd((Activity) context, vendorAdUnitId);

        AdSlot adSlot = new AdSlot.Builder()
                .setAdStyleType(1)
                .setUserID(ttUserId)
                .setOrientation(1)
                .build();
        interstitialAd.loadAd(adSlot, new TTInterstitialAdLoadCallback() {
            @Override
            public void onInterstitialLoad() {
                QBAdLog.d("GroMoreInterstitialAdapter onInterstitialLoad");
                // The adapter is itself the AdInterstitialResponse, so the loaded result is this
                // object.
                onAdapterLoaded(GroMoreInterstitialAdapter.this);
            }

            @Override
            public void onInterstitialLoadFail(AdError adError) {
                onLoadFail(adError);
            }
        });
    }

    @Override
    String preEcpm() {
        return interstitialAd == null ? null : interstitialAd.getPreEcpm();
    }

    @Override
    String ritId() {
        return interstitialAd == null ? null : interstitialAd.getAdNetworkRitId();
    }

    @Override
    public void show(Activity activity, AdInterstitialResponse.AdInterstitialInteractionListener listener) {
        // Both early returns leave without calling the listener, so the app gets no show or error
        // callback in these cases.
        if (interstitialAd == null) {
            return;
        }
        if (!ActivityUtils.isAvailable(activity)) {
            return;
        }
        // The listener is set before showAd, so callbacks raised while the ad opens already reach
        // the app's listener.
        interstitialAd.setTTAdInterstitialListener(new TTInterstitialAdListener() {
            @Override
            public void onInterstitialShow() {
                QBAdLog.d("GroMoreInterstitialAdapter onInterstitialShow");
                listener.onAdShow();
            }

            @Override
            public void onInterstitialShowFail(AdError adError) {
                int code = adError.code;
                String message = adError.message;
                QBAdLog.d("GroMoreInterstitialAdapter onInterstitialShowFail code({}) message({}) = ", code, message);
                listener.onAdShowError(code, message);
            }

            @Override
            public void onInterstitialAdClick() {
                QBAdLog.d("GroMoreInterstitialAdapter onInterstitialAdClick");
                listener.onAdClick();
            }

            @Override
            public void onInterstitialClosed() {
                QBAdLog.d("GroMoreInterstitialAdapter onInterstitialClosed");
                listener.onAdDismiss();
            }
        });
        interstitialAd.showAd(activity);
    }

    @Override
    public void destroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }
}
