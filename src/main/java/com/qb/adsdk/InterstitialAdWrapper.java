/*
 * Wraps a vendor interstitial response: show hands the vendor an InterstitialInteractionWrapper
 * around the app's listener, and destroy goes straight to the vendor response.
 */
package com.qb.adsdk;

import android.app.Activity;

import com.qb.adsdk.bean.AdPolicyConfig;
import com.qb.adsdk.callback.AdInterstitialResponse;

/**
 * Passes interstitial calls through to the vendor response. It also wraps the app's listener so
 * that state callbacks fire alongside it.
 */
public class InterstitialAdWrapper extends BaseAdWrapper<AdInterstitialResponse> implements AdInterstitialResponse {

    public InterstitialAdWrapper(AdInterstitialResponse interstitialResponse, AdPolicyConfig.VendorUnitConfig config, AdStateCallback adStateCallback) {
        super(config, adStateCallback, interstitialResponse);
    }

    @Override
    public void show(Activity activity, AdInterstitialInteractionListener listener) {
        // A new listener wrapper is made for each show and bound to this ad, so the base wrapper's
        // callbacks act on the right ad.
        response.show(activity, new InterstitialInteractionWrapper(listener, this));
    }

    @Override
    public void destroy() {
        response.destroy();
    }

    public static class InterstitialInteractionWrapper extends BaseAdListenerWrapper<AdInterstitialInteractionListener>
            implements AdInterstitialInteractionListener {

        InterstitialInteractionWrapper(AdInterstitialInteractionListener listener, BaseAdWrapper<?> ad) {
            super(listener, ad);
        }

        @Override
        public void onAdDismiss() {
            // The base close handling comes first, and the app's listener, if any, follows.
            onClose();
            if (listener != null) {
                listener.onAdDismiss();
            }
        }
    }
}
