/*
 * Plugs the com.qq.e ads SDK into the AdPlatform contract. It reports the SDK version, initializes
 * the SDK from the vendor's union app id, reports whether that init succeeded, and maps each ad
 * type key to the adapter that serves it.
 */
package com.qb.adsdk;

import android.content.Context;

import com.qb.adsdk.bean.AdPolicyConfig;
import com.qb.adsdk.internal.adapter.AdPlatform;
import com.qb.adsdk.internal.adapter.AdPlatformConfig;
import com.qq.e.ads.cfg.MultiProcessFlag;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.status.SDKStatus;

/**
 * 广点通
 */
public class GdtAdPlatform extends AdPlatform {

    @Override
    public String getAdVersion() {
        return SDKStatus.getIntegrationSDKVersion();
    }

    @Override
    public boolean hasAdActivity(String name) {
        // Any activity name containing the SDK's package prefix counts as one of this platform's
        // ad activities.
        return name.contains("com.qq.e.ads");
    }

    @Override
    public void initActual(Context context, AdPolicyConfig.VendorConfig vendorConfig,
                           AdPlatformConfig platformConfig) {
        // The multi-process flag is set before initWith, so the setting is in place when the SDK
        // initializes.
        MultiProcessFlag.setMultiProcess(platformConfig.isMultiProcess());
        GDTADManager.getInstance().initWith(context.getApplicationContext(), vendorConfig.getUnionAppId());
    }

    @Override
    public boolean initAdPlatformSuccess() {
        return GDTADManager.getInstance().isInitialized();
    }

    @Override
    public void registerAdType() {
        registerAdapterFetcher("splash", SplashAdapter::new);
        registerAdapterFetcher("interstitial", GdtInterstitialAdapter::new);
        registerAdapterFetcher("banner", BannerAdapter::new);
        registerAdapterFetcher("native", GdtNativeExpressAdapter::new);
        registerAdapterFetcher("draw_feed", DrawFeedAdapter::new);
        registerAdapterFetcher("full_video", GdtFullVideoAdapter::new);
        registerAdapterFetcher("reward_video", GdtRewardVideoAdapter::new);
        // The keys ending in 1 reuse the same adapter constructors as their base types.
        registerAdapterFetcher("interstitial1", GdtInterstitialAdapter::new);
        registerAdapterFetcher("full_video1", GdtFullVideoAdapter::new);
        registerAdapterFetcher("native1", GdtNativeExpressAdapter::new);
    }

    @Override
    public String platformName() {
        return "ylh";
    }
}
