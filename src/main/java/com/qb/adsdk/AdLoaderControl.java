/*
 * Declares loading a vendor unit, a readiness check, release, and ad state callbacks.
 */
package com.qb.adsdk;

import com.qb.adsdk.bean.AdPolicyConfig;

/**
 * 广告加载控制接口
 */
public interface AdLoaderControl extends AdStateCallback {

    boolean isReady();

    void load(AdPolicyConfig.VendorUnitConfig curVendor);

    void release();

}
