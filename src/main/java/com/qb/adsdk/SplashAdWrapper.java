package com.qb.adsdk;

import android.view.ViewGroup;

import com.qb.adsdk.bean.AdPolicyConfig;
import com.qb.adsdk.callback.AdResponse;
import com.qb.adsdk.callback.AdSplashResponse;

/**
 * Passes splash calls through to the vendor response. It also wraps the app's listener so that
 * state callbacks fire alongside it.
 */
public class SplashAdWrapper extends BaseAdWrapper implements AdSplashResponse {

    private AdSplashResponse splashResponse;

    public SplashAdWrapper(AdSplashResponse splashResponse, AdPolicyConfig.VendorUnitConfig config, AdStateCallback adStateCallback) {
        super(config, adStateCallback, splashResponse);
        this.splashResponse = splashResponse;
    }

    @Override
    public void show(ViewGroup container, AdSplashInteractionListener listener) {
        splashResponse.show(container, new SplashInteractionWrapper(listener, config, splashResponse,
                stateCallback));
    }


    public static class SplashInteractionWrapper extends BaseAdWrapper.BaseAdListenerWrapper implements
            AdSplashInteractionListener {
        AdSplashInteractionListener listener;

        public SplashInteractionWrapper(AdSplashInteractionListener listener,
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
