/*
 * Registers the "bd" vendor. initActual builds a BDAdConfig from the vendor config's app name and
 * union app id, then calls init on it. registerAdType maps splash, full_video, interstitial and
 * reward_video to their adapters, so native or draw_feed requests get null from createAdapter.
 */
package com.qb.adsdk.internal.adapter;

import android.content.Context;

import com.baidu.mobads.sdk.api.AdSettings;
import com.baidu.mobads.sdk.api.BDAdConfig;
import com.qb.adsdk.bean.AdPolicyConfig;
import com.qb.adsdk.internal.baidu.FullVideoAdapter;
import com.qb.adsdk.internal.baidu.InterstitialAdapter;
import com.qb.adsdk.internal.baidu.RewardVideoAdapter;
import com.qb.adsdk.internal.baidu.SplashAdapter;

public class BdAdPlatform extends AdPlatform {

    public static final String NAME = "bd";

    @Override
    public boolean initAdPlatformSuccess() {
        // Always false, so initSuccess() turns true for this platform only after init has
        // completed without throwing.
        return false;
    }

    @Override
    public String platformName() {
        return NAME;
    }

    @Override
    public String getAdVersion() {
        return AdSettings.getSDKVersion();
    }

    @Override
    public void initActual(Context context, AdPolicyConfig.VendorConfig vendorConfig, AdPlatformConfig config) {
        BDAdConfig bdAdConfig = new BDAdConfig.Builder()
                //应用名
                .setAppName(vendorConfig.getAppName())
                //对接平台为 百度联盟的应用id
                .setAppsid(vendorConfig.getUnionAppId())
                .build(context);
        bdAdConfig.init();
    }

    @Override
    public void registerAdType() {
        // 开屏
        registerAdapterFetcher("splash", SplashAdapter::new);
        // 全屏视频
        registerAdapterFetcher("full_video", FullVideoAdapter::new);
        // 插屏
        registerAdapterFetcher("interstitial", InterstitialAdapter::new);
        // 激励视频
        registerAdapterFetcher("reward_video", RewardVideoAdapter::new);
    }

    @Override
    public boolean hasAdActivity(String activityClassName) {
        // Plain substring match on the package prefix; a null name throws NullPointerException.
        return activityClassName.contains("com.baidu.mobads");
    }

}
