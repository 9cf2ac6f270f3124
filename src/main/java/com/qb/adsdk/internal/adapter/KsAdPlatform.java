/*
 * Registers the "ks" vendor. initActual calls KsAdSDK.init with the vendor app id and name, with
 * notifications shown and debug taken from the config. registerAdType maps six ad types, including
 * draw_feed and native, to Ks adapters.
 */
package com.qb.adsdk.internal.adapter;

import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;
import com.qb.adsdk.bean.AdPolicyConfig;
import com.qb.adsdk.internal.ks.KsDrawVideoAdapter;
import com.qb.adsdk.internal.ks.KsFullVideoAdapter;
import com.qb.adsdk.internal.ks.KsInterstitialAdapter;
import com.qb.adsdk.internal.ks.KsNativeExpressAdapter;
import com.qb.adsdk.internal.ks.KsRewardVideoAdapter;
import com.qb.adsdk.internal.ks.KsSplashAdapter;

public class KsAdPlatform extends AdPlatform {

    public static final String NAME = "ks";

    @Override
    public boolean initAdPlatformSuccess() {
        // Asks the SDK rather than relying on init, so initSuccess() also turns true whenever
        // KsAdSDK reports a non-null app id.
        return KsAdSDK.getAppId() != null;
    }

    @Override
    public String platformName() {
        return NAME;
    }

    @Override
    public String getAdVersion() {
        return KsAdSDK.getSDKVersion();
    }

    @Override
    public void initActual(Context context, AdPolicyConfig.VendorConfig vendorConfig, AdPlatformConfig config) {
        KsAdSDK.init(context, new SdkConfig.Builder()
                // appId
                .appId(vendorConfig.getUnionAppId())
                // appName
                .appName(vendorConfig.getAppName())
                // 是否显示通知栏
                .showNotification(true)
                // debug 模式
                .debug(config.isDebug())
                .build());
    }

    @Override
    public void registerAdType() {
        // 开屏
        registerAdapterFetcher("splash", KsSplashAdapter::new);
        // 全屏视频
        registerAdapterFetcher("full_video", KsFullVideoAdapter::new);
        // 插屏
        registerAdapterFetcher("interstitial", KsInterstitialAdapter::new);
        // 创意流
        registerAdapterFetcher("draw_feed", KsDrawVideoAdapter::new);
        // 信息流/Banner
        registerAdapterFetcher("native", KsNativeExpressAdapter::new);
        // 激励视频
        registerAdapterFetcher("reward_video", KsRewardVideoAdapter::new);
    }

    @Override
    public boolean hasAdActivity(String activityClassName) {
        // Plain substring match on the package prefix; a null name throws NullPointerException.
        return activityClassName.contains("com.kwad.sdk");
    }

}
