/*
 * Wraps a vendor native express response: show hands the vendor a NativeExpressInteractionWrapper
 * around the app's listener, and destroy goes straight to the vendor response.
 */
package com.qb.adsdk;

import android.view.ViewGroup;

import com.qb.adsdk.bean.AdPolicyConfig;
import com.qb.adsdk.callback.AdNativeExpressResponse;

/**
 * Passes native express calls through to the vendor response. It also wraps the app's listener so
 * that state callbacks fire alongside it.
 */
public class NativeExpressAdWrapper extends BaseAdWrapper<AdNativeExpressResponse> implements AdNativeExpressResponse {

    public NativeExpressAdWrapper(AdNativeExpressResponse nativeExpressResponse, AdPolicyConfig.VendorUnitConfig config, AdStateCallback adStateCallback) {
        super(config, adStateCallback, nativeExpressResponse);
    }

    @Override
    public void show(ViewGroup container, AdNativeExpressInteractionListener listener) {
        // The app's container is passed to the vendor as is, with a fresh listener wrapper for
        // each show.
        response.show(container, new NativeExpressInteractionWrapper(listener, this));
    }

    @Override
    public void destroy() {
        response.destroy();
    }

    public static class NativeExpressInteractionWrapper extends BaseAdListenerWrapper<AdNativeExpressInteractionListener>
            implements AdNativeExpressInteractionListener {

        NativeExpressInteractionWrapper(AdNativeExpressInteractionListener listener, BaseAdWrapper<?> ad) {
            super(listener, ad);
        }

        @Override
        public void onAdDismiss(AdNativeExpressResponse response) {
            // The close handling runs first, then the vendor's response object is passed on to the
            // app's listener unchanged.
            onClose();
            if (listener != null) {
                listener.onAdDismiss(response);
            }
        }
    }
}
