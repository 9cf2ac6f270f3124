package com.qb.adsdk;

import android.content.Context;

import com.qb.adsdk.bean.AdPolicyConfig;
import com.qb.adsdk.filter.QBAdLog;
import com.qb.adsdk.internal.adapter.CacheManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands out an ad already in the cache pool, at once and without a request. Full-screen ads are
 * handed out at most once per the policy's adCfg.fullInterval unless the limit is ignored.
 */
public abstract class CacheLoader<T> implements AdStateCallback {

    /**
     * When the last full-screen ad was handed out from the cache; shared by all cache loads.
     */
    private static long lastFullTime = 0L;

    private boolean ignoreFullTimeConstraint;

    /**
     * Placement of the ad handed out, for the frequency control of its shows.
     */
    private String slotId;

    public abstract T wrap(AdStateCallback control, AdPolicyConfig.VendorUnitConfig unitConfig, T t);

    public abstract String getAdType();

    public void setIgnoreFullTimeConstraint(boolean ignore) {
        this.ignoreFullTimeConstraint = ignore;
    }

    /**
     * @param unitIds placement ids, each standing for its vendor units in level order, or vendor
     *                unit ids; the first live ad found is handed out
     * @return the wrapped ad, or null when none is cached or the full-screen limit is not over
     */
    public T load(Context context, String[] unitIds) {
        AdPolicyConfig.AdCfg adCfg = AdSdk.getInstance().getAdCfg();
        long interval = adCfg == null ? 0L : adCfg.getFullInterval() * 1000L;
        long now = System.currentTimeMillis();
        if (!ignoreFullTimeConstraint && interval > 0 && now - lastFullTime < interval) {
            QBAdLog.d("CacheLoader#load: {} within full interval {}", getAdType(), interval);
            return null;
        }
        CacheManager.CacheData cacheData = CacheManager.getInstance().getCache(toVendorUnitIds(unitIds));
        if (cacheData == null) {
            QBAdLog.d("CacheLoader#load: {} no cached ad", getAdType());
            return null;
        }
        lastFullTime = now;
        slotId = cacheData.posId;
        return wrap(this, cacheData.config, (T) cacheData.ad);
    }

    private String[] toVendorUnitIds(String[] unitIds) {
        AdPolicyManager policyManager = AdSdk.getInstance().getAdPolicyManager();
        List<String> ids = new ArrayList<>();
        for (String id : unitIds) {
            AdPolicyConfig.UnitConfig unitConfig = policyManager.getUnitConfig(id);
            if (unitConfig == null || unitConfig.getVendors() == null) {
                ids.add(id);
                continue;
            }
            for (AdPolicyConfig.VendorUnit level : unitConfig.getVendors()) {
                if (level != null && level.getUnits() != null) {
                    for (AdPolicyConfig.VendorUnitConfig unit : level.getUnits()) {
                        ids.add(unit.getUnitId());
                    }
                }
            }
        }
        return ids.toArray(new String[0]);
    }

    @Override
    public void onRequest(AdPolicyConfig.VendorUnitConfig unitConfig) {
    }

    /**
     * Called on each show with the shown unit id and its floor price.
     */
    @Override
    public void onResult(AdPolicyConfig.VendorUnitConfig unitConfig, String adUnitId, int floorPrice) {
        KeyBehaviors.getInstance().onShow(AdSdk.getInstance().getAppContext(), unitConfig, adUnitId, floorPrice);
        AdSdk.getInstance().saveImpressionTime(slotId, unitConfig);
    }

    @Override
    public void onClose(AdPolicyConfig.VendorUnitConfig unitConfig) {
    }
}
