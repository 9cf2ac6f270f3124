/*
 * Response object that forwards every AdResponse query to the adapter that produced it, so its
 * expiry follows the adapter's load time.
 */
package com.qb.adsdk.internal.adapter;

import com.qb.adsdk.callback.AdResponse;

public class BaseAdResponse implements AdResponse {

    private AdAdapter<?, ?> adAdapter;


    public BaseAdResponse(AdAdapter<?, ?> adAdapter) {
        this.adAdapter = adAdapter;
    }

    @Override
    public String getAdPlatform() {
        return adAdapter.getAdPlatform();
    }

    @Override
    public String getAdUnitId() {
        return adAdapter.getAdUnitId();
    }

    @Override
    public int getAdFloorPrice() {
        return adAdapter.getAdFloorPrice();
    }

    @Override
    public boolean isExpired() {
        return adAdapter.isExpired();
    }

    @Override
    public void storeToCache() {
        // Passes itself, so the adapter caches this response wrapped in a one-element list rather
        // than caching the adapter.
        adAdapter.storeToCache(this);
    }
}
