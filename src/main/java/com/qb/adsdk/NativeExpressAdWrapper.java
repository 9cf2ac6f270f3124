package com.qb.adsdk;

import android.view.ViewGroup;

import com.qb.adsdk.bean.AdPolicyConfig;
import com.qb.adsdk.callback.AdNativeExpressResponse;
import com.qb.adsdk.callback.AdResponse;

/**
 * Passes native express calls through to the vendor response. It also wraps the app's listener so
 * that state callbacks fire alongside it.
 */
public class NativeExpressAdWrapper extends BaseAdWrapper implements AdNativeExpressResponse {

    private AdNativeExpressResponse nativeExpressResponse;

    public NativeExpressAdWrapper(AdNativeExpressResponse nativeExpressResponse, AdPolicyConfig.VendorUnitConfig config, AdStateCallback adStateCallback) {
        super(config, adStateCallback, nativeExpressResponse);
        this.nativeExpressResponse = nativeExpressResponse;
    }

    @Override
    public void show(ViewGroup container, AdNativeExpressInteractionListener listener) {
        nativeExpressResponse.show(container, new NativeExpressInteractionWrapper(listener, config, nativeExpressResponse,
                stateCallback));
    }

    @Override
    public void destroy() {
        nativeExpressResponse.destroy();
    }


    public static class NativeExpressInteractionWrapper extends BaseAdWrapper.BaseAdListenerWrapper implements
            AdNativeExpressInteractionListener {
        AdNativeExpressInteractionListener listener;

        public NativeExpressInteractionWrapper(AdNativeExpressInteractionListener listener,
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
        public void onAdDismiss(AdNativeExpressResponse response) {
            if (listener != null) {
                listener.onAdDismiss(response);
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
