/*
 * Wraps a vendor full-screen video response so that show goes through FullVideoInteractionWrapper.
 * On dismiss, that wrapper runs the base wrapper's close handling and then forwards each event to
 * the app's listener when there is one.
 */
package com.qb.adsdk;

import android.app.Activity;

import com.qb.adsdk.bean.AdPolicyConfig;
import com.qb.adsdk.callback.AdFullVideoResponse;

/**
 * Passes full-screen video calls through to the vendor response. It also wraps the app's listener
 * so that state callbacks fire alongside it.
 */
public class FullVideoAdWrapper extends BaseAdWrapper<AdFullVideoResponse> implements AdFullVideoResponse {

    public FullVideoAdWrapper(AdFullVideoResponse fullVideoResponse, AdPolicyConfig.VendorUnitConfig config, AdStateCallback adStateCallback) {
        super(config, adStateCallback, fullVideoResponse);
    }

    @Override
    public boolean show(Activity activity, AdFullVideoInteractionListener listener) {
        // The vendor's boolean result reaches the caller unchanged.
        return response.show(activity, new FullVideoInteractionWrapper(listener, this));
    }

    public static class FullVideoInteractionWrapper extends BaseAdListenerWrapper<AdFullVideoInteractionListener>
            implements AdFullVideoInteractionListener {

        FullVideoInteractionWrapper(AdFullVideoInteractionListener listener, BaseAdWrapper<?> ad) {
            super(listener, ad);
        }

        @Override
        public void onAdDismiss() {
            // onClose runs before the app's listener and whether or not one was given, so a null
            // listener still lets the close be handled.
            onClose();
            if (listener != null) {
                listener.onAdDismiss();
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
