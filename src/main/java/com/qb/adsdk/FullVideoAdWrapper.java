package com.qb.adsdk;

import android.app.Activity;

import com.qb.adsdk.bean.AdPolicyConfig;
import com.qb.adsdk.callback.AdFullVideoResponse;
import com.qb.adsdk.callback.AdResponse;

/**
 * Passes full-screen video calls through to the vendor response. It also wraps the app's listener
 * so that state callbacks fire alongside it.
 */
public class FullVideoAdWrapper extends BaseAdWrapper implements AdFullVideoResponse {

    private AdFullVideoResponse fullVideoResponse;

    public FullVideoAdWrapper(AdFullVideoResponse fullVideoResponse, AdPolicyConfig.VendorUnitConfig config, AdStateCallback adStateCallback) {
        super(config, adStateCallback, fullVideoResponse);
        this.fullVideoResponse = fullVideoResponse;
    }

    @Override
    public boolean show(Activity activity, AdFullVideoInteractionListener listener) {
        return fullVideoResponse.show(activity, new FullVideoInteractionWrapper(listener, config, fullVideoResponse,
                stateCallback));
    }


    public static class FullVideoInteractionWrapper extends BaseAdWrapper.BaseAdListenerWrapper implements
            AdFullVideoInteractionListener {
        AdFullVideoInteractionListener listener;

        public FullVideoInteractionWrapper(AdFullVideoInteractionListener listener,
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

        @Override
        public void onVideoComplete() {
            if (listener != null) {
                listener.onVideoComplete();
            }
        }

        @Override
        public void onSkip() {
            if (listener != null) {
                listener.onSkip();
            }
        }
    }
}
