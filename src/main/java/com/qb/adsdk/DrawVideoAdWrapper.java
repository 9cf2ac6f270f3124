package com.qb.adsdk;

import android.view.ViewGroup;

import com.qb.adsdk.bean.AdPolicyConfig;
import com.qb.adsdk.callback.AdDrawVideoResponse;

/**
 * Passes draw video calls through to the vendor response. It also wraps the app's listener so that
 * state callbacks fire alongside it.
 */
public class DrawVideoAdWrapper extends BaseAdWrapper<AdDrawVideoResponse> implements AdDrawVideoResponse {

    public DrawVideoAdWrapper(AdDrawVideoResponse drawVideoResponse, AdPolicyConfig.VendorUnitConfig config, AdStateCallback adStateCallback) {
        super(config, adStateCallback, drawVideoResponse);
    }

    @Override
    public void show(ViewGroup container, AdDrawVideoInteractionListener listener) {
        response.show(container, new DrawVideoInteractionWrapper(listener, this));
    }

    @Override
    public void destroy() {
        response.destroy();
    }

    public static class DrawVideoInteractionWrapper extends BaseAdListenerWrapper<AdDrawVideoInteractionListener>
            implements AdDrawVideoInteractionListener {

        DrawVideoInteractionWrapper(AdDrawVideoInteractionListener listener, BaseAdWrapper<?> ad) {
            super(listener, ad);
        }
    }
}
