package com.qb.adsdk;

import android.view.ViewGroup;

import com.qb.adsdk.bean.AdPolicyConfig;
import com.qb.adsdk.callback.AdDrawVideoResponse;
import com.qb.adsdk.callback.AdResponse;

/**
 * Passes draw video calls through to the vendor response. It also wraps the app's listener so that
 * state callbacks fire alongside it.
 */
public class DrawVideoAdWrapper extends BaseAdWrapper implements AdDrawVideoResponse {

    private AdDrawVideoResponse drawVideoResponse;

    public DrawVideoAdWrapper(AdDrawVideoResponse drawVideoResponse, AdPolicyConfig.VendorUnitConfig config, AdStateCallback adStateCallback) {
        super(config, adStateCallback, drawVideoResponse);
        this.drawVideoResponse = drawVideoResponse;
    }

    @Override
    public void show(ViewGroup container, AdDrawVideoInteractionListener listener) {
        drawVideoResponse.show(container, new DrawVideoInteractionWrapper(listener, config, drawVideoResponse,
                stateCallback));
    }

    @Override
    public void destroy() {
        drawVideoResponse.destroy();
    }


    public static class DrawVideoInteractionWrapper extends BaseAdWrapper.BaseAdListenerWrapper implements
            AdDrawVideoInteractionListener {
        AdDrawVideoInteractionListener listener;

        public DrawVideoInteractionWrapper(AdDrawVideoInteractionListener listener,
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
