/*
 * Base for one vendor's ad-unit adapter. Setters inject the context, request parameters, vendor
 * unit, load listener and cache controller before a subclass's load() runs. The subclass then
 * reports back through onAdapterError or onAdapterLoaded. Loading stamps loadTime, which drives
 * the 45-minute expiry. An ad that has not expired can be handed back to the cache controller,
 * either as the adapter itself or wrapped in a one-element list.
 */
package com.qb.adsdk.internal.adapter;

import android.app.Activity;
import android.content.Context;

import com.qb.adsdk.AdParam;
import com.qb.adsdk.bean.AdPolicyConfig;
import com.qb.adsdk.callback.AdLoadListener;
import com.qb.adsdk.callback.AdResponse;
import com.qb.adsdk.filter.QBAdLog;

import java.util.ArrayList;
import java.util.List;

public abstract class AdAdapter<K extends AdResponse.AdInteractionListener, R> implements AdResponse {
    private static final int DEFAULT_TIMEOUT = 5000;
    /**
     * 45 × 60 × 1000 = 2,700,000 ms.
     */
    public static final long AD_EXPIRED_TIME = 45 * 60 * 1000;
    protected Context context;
    protected AdParam adParam;
    protected AdLoadListener<R> adListener;
    protected AdPolicyConfig.VendorUnitConfig vendorUnit;
    /**
     * Stays zero until onAdapterLoaded runs, so an adapter that never loaded counts as expired.
     */
    protected long loadTime = 0L;
    private IAdCacheController adCacheController;

    public void setContext(Context context) {
        this.context = context;
    }

    public void setVendorUnit(AdPolicyConfig.VendorUnitConfig vendorUnit) {
        this.vendorUnit = vendorUnit;
    }

    public void setAdParam(AdParam adParam) {
        this.adParam = adParam;
    }

    public void setAdListener(AdLoadListener<R> adListener) {
        this.adListener = adListener;
    }

    public void setAdCacheController(IAdCacheController adCacheController) {
        this.adCacheController = adCacheController;
    }

    public boolean isActivity() {
        return this.context instanceof Activity;
    }

    public abstract void load();

    public int getTimeout() {
        // Falls back to 5000 ms only when no AdParam was set.
        return this.adParam == null ? DEFAULT_TIMEOUT : this.adParam.getTimeout();
    }

    public void onAdapterError(int errorCode, String errorMessage) {
        // Needs vendorUnit to be set whenever a listener is set, because the unit id is read from
        // it.
        if (this.adListener != null) {
            this.adListener.onError(vendorUnit.getUnitId(), errorCode, errorMessage);
        }
    }

    public void onAdapterLoaded(R adResponse) {
        // Stamped before the listener runs, so the listener already sees a fresh, non-expired ad.
        this.loadTime = System.currentTimeMillis();
        if (this.adListener != null) {
            this.adListener.onLoaded(adResponse);
        }
    }

    @Override
    public boolean isExpired() {
        long age = System.currentTimeMillis() - this.loadTime;
        // A negative age, for example after the clock moves back, also counts as expired. An ad
        // loaded 10 minutes ago has age 600,000 ms and is still valid; one loaded 46 minutes ago
        // has age 2,760,000 ms and is expired.
        return age < 0 || age > AD_EXPIRED_TIME;
    }

    public void storeToCache(AdResponse adResponse) {
        if (!isExpired()) {
            QBAdLog.d("storeToCache 用户未展示重新塞入缓存 保存此代码位广告 {}", this.vendorUnit.getUnitId());
            // This overload caches the given response as a one-element list, while the no-arg form
            // below caches the adapter itself; nothing is stored when no controller is set.
            List<AdResponse> adResponses = new ArrayList<>();
            adResponses.add(adResponse);
            if (null != this.adCacheController) {
                this.adCacheController.putCache(this.vendorUnit, this.vendorUnit.getIndex(), adResponses);
            }
        }
    }

    @Override
    public void storeToCache() {
        if (!isExpired()) {
            QBAdLog.d("storeToCache 用户未展示重新塞入缓存 保存此代码位广告 {}", this.vendorUnit.getUnitId());
            if (null != this.adCacheController) {
                this.adCacheController.putCache(this.vendorUnit, this.vendorUnit.getIndex(), this);
            }
        }
    }


    @Override
    public String getAdPlatform() {
        return this.vendorUnit.getVendor();
    }

    @Override
    public String getAdUnitId() {
        return this.vendorUnit.getUnitId();
    }

    @Override
    public int getAdFloorPrice() {
        return vendorUnit.getAdFloorPrice();
    }

}
