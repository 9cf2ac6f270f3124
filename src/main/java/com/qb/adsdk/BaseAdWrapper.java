package com.qb.adsdk;

import com.qb.adsdk.bean.AdPolicyConfig;
import com.qb.adsdk.callback.AdResponse;

/**
 * Base of the wrappers the loaders hand to the app: keeps the unit config that served the ad and
 * the state callback its shows are reported to, and passes the AdResponse calls to the vendor
 * response.
 */
public abstract class BaseAdWrapper<R extends AdResponse> implements AdResponse {

    protected AdPolicyConfig.VendorUnitConfig config;
    protected AdStateCallback stateCallback;
    protected R response;

    public BaseAdWrapper(AdPolicyConfig.VendorUnitConfig config, AdStateCallback stateCallback, R response) {
        this.config = config;
        this.stateCallback = stateCallback;
        this.response = response;
    }

    @Override
    public String getAdPlatform() {
        return response.getAdPlatform();
    }

    @Override
    public String getAdUnitId() {
        return response.getAdUnitId();
    }

    @Override
    public int getAdFloorPrice() {
        return response.getAdFloorPrice();
    }

    @Override
    public boolean isExpired() {
        return response.isExpired();
    }

    @Override
    public void storeToCache() {
        response.storeToCache();
    }

    /**
     * Base of the interaction listener wrappers: the same config, response and state callback as
     * the ad wrapper that created it. A show is reported to the state callback with the unit id
     * and floor price, and a dismiss closes it, each before the app's listener hears of it; show
     * errors reach only the listener. Either one may be null.
     */
    public static class BaseAdListenerWrapper<L extends AdInteractionListener> implements AdInteractionListener {
        protected AdPolicyConfig.VendorUnitConfig config;
        protected AdResponse response;
        protected AdStateCallback stateCallback;
        protected L listener;

        public BaseAdListenerWrapper(AdPolicyConfig.VendorUnitConfig config, AdResponse response,
                                     AdStateCallback stateCallback) {
            this.config = config;
            this.response = response;
            this.stateCallback = stateCallback;
        }

        BaseAdListenerWrapper(L listener, BaseAdWrapper<?> ad) {
            this(ad.config, ad.response, ad.stateCallback);
            this.listener = listener;
        }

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
        public void onAdClick() {
            if (listener != null) {
                listener.onAdClick();
            }
        }

        /** Called by the wrappers when the ad is dismissed, before the listener hears of it. */
        protected void onClose() {
            if (stateCallback != null) {
                stateCallback.onClose(config);
            }
        }

        @Override
        public void onAdShowError(int code, String message) {
            if (listener != null) {
                listener.onAdShowError(code, message);
            }
        }
    }
}
