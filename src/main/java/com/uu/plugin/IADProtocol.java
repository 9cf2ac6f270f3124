/*
 * Contract for an ad backend that PluginAd forwards every call to and whose boolean results it
 * hands back unchanged. Setup takes a config map. Each format has load, is-loading, is-ready and
 * show calls, all keyed by placement id. Native and banner also take a position map when shown and
 * can be hidden, and banners accept a refresh interval.
 */
package com.uu.plugin;

import java.util.HashMap;

public interface IADProtocol extends IPluginProtocol
{
    boolean setup(HashMap<String, String> config);

    boolean loadReward(String placementId, HashMap<String, String> config, String params);

    boolean isRewardLoading(String placementId);

    boolean isRewardReady(String placementId);

    boolean showReward(String placementId, String params);

    boolean loadInterstitial(String placementId, HashMap<String, String> config, String params);

    boolean isInterstitialLoading(String placementId);

    boolean isInterstitialReady(String placementId);

    boolean showInterstitial(String placementId, String params);

    boolean loadNative(String placementId, HashMap<String, String> config, String params);

    boolean isNativeLoading(String placementId);

    boolean isNativeReady(String placementId);

    /**
     * The position map is whatever PluginAd.showNative received as its config argument.
     */
    boolean showNative(String placementId, HashMap<String, String> position, String params);

    void hideNative(String placementId);

    boolean loadBanner(String placementId, HashMap<String, String> config, String params);

    boolean isBannerLoading(String placementId);

    boolean isBannerReady(String placementId);

    boolean showBanner(String placementId, HashMap<String, String> position, String params);

    void hideBanner(String placementId);

    void setBannerRefreshInterval(String placementId, int interval);
}
