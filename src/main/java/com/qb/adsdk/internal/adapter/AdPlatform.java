/*
 * Base for an ad vendor. init runs the subclass's SDK setup once and then registers the vendor's
 * adapter fetchers once; createAdapter later builds adapters by ad type from those fetchers.
 * Registration happens even when the SDK setup throws. Because initSuccess stays false after a
 * failure, a later init call tries the setup again.
 */
package com.qb.adsdk.internal.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.qb.adsdk.bean.AdPolicyConfig;
import com.qb.adsdk.callback.AdResponse;
import com.qb.adsdk.filter.QBAdLog;
import com.qb.adsdk.util.DeviceUtils;

import java.util.HashMap;

public abstract class AdPlatform {

    /**
     * Keyed by ad type string such as "splash" or "reward_video", and filled through
     * registerAdapterFetcher.
     */
    protected HashMap<String, AdapterFetcher<?, ?>> adapterFetchers = new HashMap<>();

    protected boolean registerSuccess;
    protected boolean initSuccess;

    /**
     * 是否在初始化中
     */
    private boolean isInitializing = false;

    public abstract String platformName();

    public abstract String getAdVersion();

    public abstract void initActual(Context context, AdPolicyConfig.VendorConfig vendorConfig, AdPlatformConfig config);

    /**
     * 是否可以处理广告
     */
    public abstract boolean initAdPlatformSuccess();

    public abstract void registerAdType();

    public abstract boolean hasAdActivity(String activityClassName);

    public void init(Context context, AdPolicyConfig.VendorConfig vendorConfig, AdPlatformConfig config) {
        // When the config says not to initialize the SDK, only the one-time fetcher registration
        // runs and initActual is never called.
        if (config.isNotInitAdPlatform()) {
            if (this.registerSuccess) {
                return;
            } else {
                this.registerSuccess = true;
                registerAdType();
                return;
            }
        }
        // Also stops a re-entrant call made while initActual is still running.
        if (this.initSuccess || isInitializing) {
            return;
        }


        isInitializing = true;
        try {
            if (TextUtils.isEmpty(vendorConfig.getAppName())) {
                String appName = DeviceUtils.getAppName(context);
                // An empty app name is filled from the device, or else with a fixed placeholder,
                // before initActual reads it.
                vendorConfig.setAppName(TextUtils.isEmpty(appName) ? "APP测试媒体" : appName);
            }
            initActual(context, vendorConfig, config);
            this.initSuccess = true;
            QBAdLog.d("AdPlatform#init: AdPlatform {} success", this.platformName());
        } catch (Throwable t) {
            QBAdLog.e(t, "AdPlatform#init: AdPlatform {} failed", this.platformName());
        } finally {
            // Cleared after a failure too, so a failed attempt can be retried.
            isInitializing = false;
        }

        if (this.registerSuccess) {
            return;
        }
        this.registerSuccess = true;
        this.registerAdType();
    }

    public boolean initSuccess() {
        // Falls back to the subclass check only while the platform is not yet marked initialized;
        // once true, it stays true.
        if (!initSuccess) {
            initSuccess = initAdPlatformSuccess();
        }
        return initSuccess;
    }

    public AdAdapter createAdapter(String adType) {
        AdapterFetcher<?, ?> adapterFetcher = adapterFetchers.get(adType);
        // Null for an ad type with no registered fetcher.
        return adapterFetcher == null ? null : adapterFetcher.get();
    }


    public <T extends AdResponse.AdInteractionListener, R> void registerAdapterFetcher(
            String adType,
            AdapterFetcher<T, R> adapterFetcher) {
        // A second fetcher for the same ad type replaces the first.
        adapterFetchers.put(adType, adapterFetcher);
    }

    public interface AdapterFetcher<T extends AdResponse.AdInteractionListener, R> {
        AdAdapter<T, R> get();
    }

}
