package com.qb.adsdk;

import com.qb.adsdk.bean.AdPolicyConfig;

/**
 * Derives a value of type T from one vendor unit config and the ad loaded for it.
 */
public interface ConfigValueResolver<T> {
    T resolve(AdPolicyConfig.VendorUnitConfig adUnitConfig, T ad);
}
