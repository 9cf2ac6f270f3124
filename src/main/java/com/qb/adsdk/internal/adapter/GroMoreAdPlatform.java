/*
 * Registers the "gromore" vendor. initActual builds a segment user-info object carrying the
 * config's channel and the channel parameters from AdChannelInfo. It then initializes
 * TTMediationAdSdk with the vendor app id, the app name, the debug flag from the config and that
 * user info. The user info is kept in a static field, so tryForceGroMoreSdkToUpdateUserInfo can
 * later replace its custom map in place. registerAdType maps five ad types, including native, to
 * GroMore adapters.
 */
package com.qb.adsdk.internal.adapter;

import android.content.Context;

import com.bytedance.msdk.api.TTAdConfig;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.TTNetworkRequestInfo;
import com.bytedance.msdk.api.UserInfoForSegment;
import com.qb.adsdk.bean.AdPolicyConfig;
import com.qb.adsdk.internal.gromore.AdChannelInfo;
import com.qb.adsdk.internal.gromore.GroMoreFullVideoAdapter;
import com.qb.adsdk.internal.gromore.GroMoreInterstitialAdapter;
import com.qb.adsdk.internal.gromore.GroMoreNativeAdapter;
import com.qb.adsdk.internal.gromore.GroMoreRewardVideoAdapter;
import com.qb.adsdk.internal.gromore.GroMoreSplashAdapter;

import java.util.HashMap;
import java.util.Map;

public class GroMoreAdPlatform extends AdPlatform {

    private static final String TAG = "GroMoreAdPlatform";

    public static final String NAME = "gromore";

    /**
     * Static, so one value is shared by all instances; setSplashRequestInfo overwrites it.
     */
    public static TTNetworkRequestInfo ttNetworkRequestInfo;

    public static void setSplashRequestInfo(TTNetworkRequestInfo info) {
        GroMoreAdPlatform.ttNetworkRequestInfo = info;
    }

    public static UserInfoForSegment userInfo;

    public static void tryForceGroMoreSdkToUpdateUserInfo(Context context) {
        // Needs initActual to have run first, because userInfo is null until then.
        Map<String, String> custom = userInfo.getCustomInfos();
        Map<String, String> update = AdChannelInfo.appendChannelParams(context, new HashMap<>());
        // Map.equals compares entries, so the custom infos are replaced only when some key or
        // value has changed. The object updated is the same one that was given to the SDK builder.
        if (!update.equals(custom)) {
            userInfo.setCustomInfos(update);
        }
    }

    @Override
    public boolean initAdPlatformSuccess() {
        // Always false, so only a completed init marks this platform initialized.
        return false;
    }

    @Override
    public String platformName() {
        return NAME;
    }

    @Override
    public String getAdVersion() {
        return TTMediationAdSdk.getSdkVersion();
    }

    @Override
    public void initActual(Context context, AdPolicyConfig.VendorConfig vendorConfig, AdPlatformConfig config) {
        // A fresh object is created each time initActual runs, replacing the static one.
        userInfo = new UserInfoForSegment();
        //调用setChannel 设置媒体渠道
        userInfo.setChannel(config.getChannel());
        Map<String, String> customInfos = AdChannelInfo.appendChannelParams(context, new HashMap<>());
        userInfo.setCustomInfos(customInfos);

        TTMediationAdSdk.initialize(context, new TTAdConfig.Builder()
                .appId(vendorConfig.getUnionAppId())
                //展示应用名称的字段。
                .appName(vendorConfig.getAppName())
                .isPanglePaid(false)
                //日志设置。
                .openDebugLog(config.isDebug())
                .usePangleTextureView(true)
                //设置落地页主题。
                .setPangleTitleBarTheme(-1)
                //设置是否允许SDK展示通知栏提示
                .allowPangleShowNotify(true)
                .allowPangleShowPageWhenScreenLock(true)
                //控制直接下载时使用的网络
                .setPangleDirectDownloadNetworkType(4, 3)
                .needPangleClearTaskReset()
                .setUserInfoForSegment(userInfo)
                .build()
        );


    }

    @Override
    public void registerAdType() {
        registerAdapterFetcher("splash", GroMoreSplashAdapter::new);
        registerAdapterFetcher("full_video", GroMoreFullVideoAdapter::new);
        registerAdapterFetcher("interstitial", GroMoreInterstitialAdapter::new);
        registerAdapterFetcher("native", GroMoreNativeAdapter::new);
        registerAdapterFetcher("reward_video", GroMoreRewardVideoAdapter::new);
    }

    @Override
    public boolean hasAdActivity(String activityClassName) {
        // Substring match on the package prefix; a null name throws NullPointerException.
        return activityClassName.contains("com.kwad.sdk");
    }

}
