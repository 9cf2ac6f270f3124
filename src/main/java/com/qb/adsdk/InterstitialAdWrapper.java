package com.qb.adsdk;

import android.app.Activity;

import com.qb.adsdk.bean.AdPolicyConfig;
import com.qb.adsdk.callback.AdInterstitialResponse;
import com.qb.adsdk.callback.AdResponse;

/**
 * Passes interstitial calls through to the vendor response. It also wraps the app's listener so
 * that state callbacks fire alongside it.
 */
public class InterstitialAdWrapper extends BaseAdWrapper implements AdInterstitialResponse {

    private AdInterstitialResponse interstitialResponse;

    public InterstitialAdWrapper(AdInterstitialResponse interstitialResponse, AdPolicyConfig.VendorUnitConfig config, AdStateCallback adStateCallback) {
        super(config, adStateCallback, interstitialResponse);
        this.interstitialResponse = interstitialResponse;
    }

    @Override
    public void show(Activity activity, AdInterstitialInteractionListener listener) {
        interstitialResponse.show(activity, new InterstitialInteractionWrapper(listener, config, interstitialResponse,
                stateCallback));
    }

    @Override
    public void destroy() {
        interstitialResponse.destroy();
    }


    public static class InterstitialInteractionWrapper extends BaseAdWrapper.BaseAdListenerWrapper implements
            AdInterstitialInteractionListener {
        AdInterstitialInteractionListener listener;

        public InterstitialInteractionWrapper(AdInterstitialInteractionListener listener,
                                              AdPolicyConfig.VendorUnitConfig config,
                                              AdResponse response, AdStateCallback adStateCallback) {
            super(config, response, adStateCallback);
            this.listener = listener;
        }

        /**
         * stateCallback runs before the app listener. Either one may be null.
         */
        @Override
        public void onAdClick() {
            if (stateCallback != null) {
                stateCallback.onClose(config);
            }
            if (listener != null) {
                listener.onAdClick();
            }
        }

        @Override
        public void onAdDismiss() {
            if (listener != null) {
                listener.onAdDismiss();
            }
        }

        /**
         * On show, the unit ID and floor price from the response are reported before the app is
         * notified.
         */
        @Override
        public void onAdShow() {
            if (stateCallback != null) {
                stateCallback.onResult(config, response.getAdUnitId(), response.getAdFloorPrice());
            }
            if (listener != null) {
                listener.onAdShow();
            }
        }

        @Override
        public void onAdShowError(int errorCode, String message) {
            if (listener != null) {
                listener.onAdShowError(errorCode, message);
            }
        }
    }
}
