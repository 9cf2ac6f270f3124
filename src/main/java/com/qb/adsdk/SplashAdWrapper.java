/*
 * Wraps a vendor splash response so that show goes through SplashInteractionWrapper, which runs
 * the base wrapper's close handling when the splash is dismissed.
 */
package com.qb.adsdk;

import android.view.ViewGroup;

import com.qb.adsdk.bean.AdPolicyConfig;
import com.qb.adsdk.callback.AdSplashResponse;

/**
 * Passes splash calls through to the vendor response. It also wraps the app's listener so that
 * state callbacks fire alongside it.
 */
public class SplashAdWrapper extends BaseAdWrapper<AdSplashResponse> implements AdSplashResponse {

    public SplashAdWrapper(AdSplashResponse splashResponse, AdPolicyConfig.VendorUnitConfig config, AdStateCallback adStateCallback) {
        super(config, adStateCallback, splashResponse);
    }

    @Override
    public void show(ViewGroup container, AdSplashInteractionListener listener) {
        response.show(container, new SplashInteractionWrapper(listener, this));
    }

    public static class SplashInteractionWrapper extends BaseAdListenerWrapper<AdSplashInteractionListener>
            implements AdSplashInteractionListener {

        SplashInteractionWrapper(AdSplashInteractionListener listener, BaseAdWrapper<?> ad) {
            super(listener, ad);
        }

        @Override
        public void onAdDismiss() {
            // onClose runs even when the app gave no listener, and always before the app's own
            // onAdDismiss.
            onClose();
            if (listener != null) {
                listener.onAdDismiss();
            }
        }
    }
}
