/*
 * Plugs the 穿山甲 TTAdSdk into the AdPlatform base. initActual starts TTAdSdk with the vendor
 * config's app id and name and the platform config's debug and multi-process flags.
 * initAdPlatformSuccess reports TTAdSdk's own init result. registerAdType maps ad types to adapter
 * constructors under the name csj.
 */
package com.qb.adsdk;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.qb.adsdk.bean.AdPolicyConfig;
import com.qb.adsdk.internal.adapter.AdPlatform;
import com.qb.adsdk.internal.adapter.AdPlatformConfig;

/**
 * 穿山甲
 */
public class CsjAdPlatform extends AdPlatform {

    @Override
    public String getAdVersion() {
        return TTAdSdk.getAdManager().getSDKVersion();
    }

    @Override
    public boolean hasAdActivity(String name) {
        // An Activity counts as this platform's when its class name contains the vendor SDK's
        // package name, as a substring match.
        return name.contains("com.bytedance.sdk.openadsdk");
    }

    @Override
    public void initActual(Context context, AdPolicyConfig.VendorConfig vendorConfig,
                           AdPlatformConfig platformConfig) {
        // The application context, so that no Activity is held.
        TTAdSdk.init(context.getApplicationContext(), new TTAdConfig.Builder()
                .appId(vendorConfig.getUnionAppId())
                .appName(vendorConfig.getAppName())
                .debug(platformConfig.isDebug())
                .supportMultiProcess(platformConfig.isMultiProcess())
                .build());
    }

    @Override
    public boolean initAdPlatformSuccess() {
        return TTAdSdk.isInitSuccess();
    }

    @Override
    public void registerAdType() {
        // Only splash and reward_video get adapters registered here.
        registerAdapterFetcher("splash", TTSplashAdapter::new);
        registerAdapterFetcher("reward_video", TTRewardVideoAdapter::new);
    }

    @Override
    public String platformName() {
        return "csj";
    }
}
