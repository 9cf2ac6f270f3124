/*
 * Receives an ad to pool under a vendor unit and its index.
 */
package com.qb.adsdk.internal.adapter;

import com.qb.adsdk.bean.AdPolicyConfig;

public interface IAdCacheController {

    <T> void putCache(AdPolicyConfig.VendorUnitConfig unit, int index, T t);

}
