package com.qb.adsdk;

import com.qb.adsdk.bean.AdPolicyConfig;

/**
 * 广告状态控制接口
 */
public interface AdStateCallback {
    //请求广告
    void onRequest(AdPolicyConfig.VendorUnitConfig unitConfig);

    //请求结果
    void onResult(AdPolicyConfig.VendorUnitConfig unitConfig,String adUnitId,int floorPrice);

    //广告关闭
    void onClose(AdPolicyConfig.VendorUnitConfig unitConfig);
}
