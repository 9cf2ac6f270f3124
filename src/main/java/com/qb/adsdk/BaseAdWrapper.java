package com.qb.adsdk;

import com.qb.adsdk.bean.AdPolicyConfig;
import com.qb.adsdk.callback.AdResponse;

/**
 * Base of the wrappers the loaders hand to the app: keeps the unit config that served the ad and
 * the state callback its shows are reported to, and passes the AdResponse calls to the vendor
 * response.
 */
public abstract class BaseAdWrapper implements AdResponse {

    protected AdPolicyConfig.VendorUnitConfig config;
    protected AdStateCallback stateCallback;
    protected AdResponse response;

    public BaseAdWrapper(AdPolicyConfig.VendorUnitConfig config, AdStateCallback stateCallback, AdResponse response) {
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
     * the ad wrapper that created it.
     */
    public static class BaseAdListenerWrapper {
        protected AdPolicyConfig.VendorUnitConfig config;
        protected AdResponse response;
        protected AdStateCallback stateCallback;

        public BaseAdListenerWrapper(AdPolicyConfig.VendorUnitConfig config, AdResponse response,
                                     AdStateCallback stateCallback) {
            this.config = config;
            this.response = response;
            this.stateCallback = stateCallback;
        }
    }
}
