/*
 * Static entry points for loading each ad format, in callback, cache and legacy forms. Each
 * callback loader builds an anonymous AdLoader whose createCallback hands LoaderHelper a resolver.
 * The resolver wraps every vendor response in a format wrapper bound to its unit config and the
 * loader control. The listener is wrapped with the unit id and params are set before load starts.
 * Cache loaders return a wrapped cached ad synchronously through a CacheLoader. The legacy
 * overloads route AdSdk's older listener interfaces through the same loaders via a Legacy adapter;
 * a loaded splash waits in static fields until showSplash.
 */
package com.qb.adsdk;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.qb.adsdk.bean.AdPolicyConfig;
import com.qb.adsdk.callback.AdBannerResponse;
import com.qb.adsdk.callback.AdDrawVideoResponse;
import com.qb.adsdk.callback.AdFullVideoResponse;
import com.qb.adsdk.callback.AdInterstitialResponse;
import com.qb.adsdk.callback.AdLoadListener;
import com.qb.adsdk.callback.AdNativeExpressResponse;
import com.qb.adsdk.callback.AdRewarResponse;
import com.qb.adsdk.callback.AdSplashResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

/**
 * 加载广告入口类
 *
 */
public class QBAdSDK {

    /**
     * @param context
     * @param unitId     广告物理位unitId
     * @param param      { AdParam }
     * @param resultListener
     */
    public static void loadBanner(final Context context, final String unitId, final AdParam param, AdLoadListener<AdBannerResponse> resultListener) {
        // A fresh loader per call, so separate loads share no loader state.
        AdLoader<AdBannerResponse> adLoader = new AdLoader<AdBannerResponse>() {
            @Override
            public AdCallback<AdBannerResponse> createCallback(AdLoadListener<AdBannerResponse> resultListener, List<AdPolicyConfig.VendorUnitConfig> infoList, final AdLoaderControl control) {
                return LoaderHelper.createCallback(resultListener, infoList, control, new ConfigValueResolver<AdBannerResponse>() {
                    @Override
                    public AdBannerResponse resolve(AdPolicyConfig.VendorUnitConfig unitConfig, AdBannerResponse data) {
                        // The wrapper carries the unit config and control, so shows and clicks can
                        // be reported against the vendor unit that served the ad.
                        return new BannerAdWrapper(data, unitConfig, control);
                    }
                });
            }

            @Override
            public String getAdType() {
                // The type string tells the loader which format this request is.
                return "banner";
            }
        };
        // Listener and params are set before load, which starts the request.
        adLoader.setLoadListener(ListenerWrapper.wrap(unitId, resultListener));
        adLoader.setAdParam(param);
        adLoader.load(context, unitId);
    }

    /**
     * @param context
     * @param unitId     广告物理位unitId
     * @param param      { AdParam }
     * @param resultListener
     */
    public static void loadDrawVideo(final Context context, final String unitId, AdParam param, AdLoadListener<List<AdDrawVideoResponse>> resultListener) {
        AdLoader<List<AdDrawVideoResponse>> adLoader = new AdLoader<List<AdDrawVideoResponse>>() {
            @Override
            public AdCallback<List<AdDrawVideoResponse>> createCallback(AdLoadListener<List<AdDrawVideoResponse>> resultListener, List<AdPolicyConfig.VendorUnitConfig> infoList, final AdLoaderControl control) {
                return LoaderHelper.createCallback(resultListener, infoList, control, new ConfigValueResolver<List<AdDrawVideoResponse>>() {
                    @Override
                    public List<AdDrawVideoResponse> resolve(AdPolicyConfig.VendorUnitConfig unitConfig, List<AdDrawVideoResponse> data) {
                        // List formats wrap every response of a batch with the same unit config
                        // and control.
                        List<AdDrawVideoResponse> res = new ArrayList<>(data.size());
                        for (AdDrawVideoResponse d: data) {
                            res.add(new DrawVideoAdWrapper(d, unitConfig, control));
                        }
                        return res;
                    }
                });
            }

            @Override
            public String getAdType() {
                return "draw_feed";
            }
        };
        adLoader.setLoadListener(ListenerWrapper.wrap(unitId, resultListener));
        adLoader.setAdParam(param);
        adLoader.load(context, unitId);
    }

    /**
     * @param context
     * @param unitId     广告物理位unitId
     * @param param      { AdParam }
     * @param resultListener
     */
    public static void loadFullVideo(final Context context, final String unitId, AdParam param, AdLoadListener<AdFullVideoResponse> resultListener) {
        AdLoader<AdFullVideoResponse> adLoader = new AdLoader<AdFullVideoResponse>() {
            @Override
            public AdCallback<AdFullVideoResponse> createCallback(AdLoadListener<AdFullVideoResponse> resultListener, List<AdPolicyConfig.VendorUnitConfig> infoList, final AdLoaderControl control) {
                return LoaderHelper.createCallback(resultListener, infoList, control, new ConfigValueResolver<AdFullVideoResponse>() {
                    @Override
                    public AdFullVideoResponse resolve(AdPolicyConfig.VendorUnitConfig unitConfig, AdFullVideoResponse data) {
                        return new FullVideoAdWrapper(data, unitConfig, control);
                    }
                });
            }

            @Override
            public String getAdType() {
                return "full_video";
            }
        };
        adLoader.setLoadListener(ListenerWrapper.wrap(unitId, resultListener));
        adLoader.setAdParam(param);
        adLoader.load(context, unitId);
    }

    /**
     * @param context
     * @param unitIds 广告物理位置Id
     * @param isIgnoreFullTimeConstraint 是否忽略全屏的时间限制
     * @return
     */
    public static AdFullVideoResponse loadFullVideoFromCache(Context context, String[] unitIds, boolean isIgnoreFullTimeConstraint) {
        // A null array fails fast with a NullPointerException carrying this message.
        Objects.requireNonNull(unitIds, "loadFullVideoFromCache 物理位列表不能位Null.");
        CacheLoader<AdFullVideoResponse> adLoader = new CacheLoader<AdFullVideoResponse>() {

            @Override
            public AdFullVideoResponse wrap(AdStateCallback control, AdPolicyConfig.VendorUnitConfig unitConfig, AdFullVideoResponse response) {
                return new FullVideoAdWrapper(response, unitConfig, control);
            }

            @Override
            public String getAdType() {
                return "full_video";
            }
        };
        // When true, the full-screen time limit is skipped for this cache lookup.
        adLoader.setIgnoreFullTimeConstraint(isIgnoreFullTimeConstraint);
        // Unlike the callback loaders this returns the ad directly, already wrapped with the unit
        // config and control it came from.
        return adLoader.load(context, unitIds);
    }

    /**
     * @param context
     * @param unitId     广告物理位Id
     * @param param      { AdParam }
     * @param resultListener
     */
    public static void loadInter(final Context context, final String unitId, AdParam param, AdLoadListener<AdInterstitialResponse> resultListener) {
        AdLoader<AdInterstitialResponse> adLoader = new AdLoader<AdInterstitialResponse>() {
            @Override
            public AdCallback<AdInterstitialResponse> createCallback(AdLoadListener<AdInterstitialResponse> resultListener, List<AdPolicyConfig.VendorUnitConfig> infoList, final AdLoaderControl control) {
                return LoaderHelper.createCallback(resultListener, infoList, control, new ConfigValueResolver<AdInterstitialResponse>() {
                    @Override
                    public AdInterstitialResponse resolve(AdPolicyConfig.VendorUnitConfig unitConfig, AdInterstitialResponse data) {
                        return new InterstitialAdWrapper(data, unitConfig, control);
                    }
                });
            }

            @Override
            public String getAdType() {
                return "interstitial";
            }
        };
        adLoader.setLoadListener(ListenerWrapper.wrap(unitId, resultListener));
        adLoader.setAdParam(param);
        adLoader.load(context, unitId);
    }

    /**
     * @param context
     * @param unitIds 广告物理位置Id
     * @param isIgnoreFullTimeConstraint 是否忽略全屏的时间限制
     * @return
     */
    public static AdInterstitialResponse loadInterFromCache(Context context, String[] unitIds, boolean isIgnoreFullTimeConstraint) {
        Objects.requireNonNull(unitIds, "loadFullVideoFromCache 物理位列表不能位Null.");
        CacheLoader<AdInterstitialResponse> adLoader = new CacheLoader<AdInterstitialResponse>() {

            @Override
            public AdInterstitialResponse wrap(AdStateCallback control, AdPolicyConfig.VendorUnitConfig unitConfig, AdInterstitialResponse response) {
                return new InterstitialAdWrapper(response, unitConfig, control);
            }

            @Override
            public String getAdType() {
                return "interstitial";
            }
        };
        // Same flow as loadFullVideoFromCache, with interstitial wrapping and type.
        adLoader.setIgnoreFullTimeConstraint(isIgnoreFullTimeConstraint);
        return adLoader.load(context, unitIds);
    }

    /**
     * @param context
     * @param unitId     广告物理位Id {UnitIds}
     * @param param      { AdParam }
     * @param resultListener
     */
    public static void loadNativeExpress(final Context context, final String unitId, AdParam param, AdLoadListener<List<AdNativeExpressResponse>> resultListener) {
        AdLoader<List<AdNativeExpressResponse>> adLoader = new AdLoader<List<AdNativeExpressResponse>>() {
            @Override
            public AdCallback<List<AdNativeExpressResponse>> createCallback(AdLoadListener<List<AdNativeExpressResponse>> resultListener, List<AdPolicyConfig.VendorUnitConfig> infoList, final AdLoaderControl control) {
                return LoaderHelper.createCallback(resultListener, infoList, control, new ConfigValueResolver<List<AdNativeExpressResponse>>() {
                    @Override
                    public List<AdNativeExpressResponse> resolve(AdPolicyConfig.VendorUnitConfig unitConfig, List<AdNativeExpressResponse> data) {
                        List<AdNativeExpressResponse> res = new ArrayList<>(data.size());
                        for (AdNativeExpressResponse d: data) {
                            res.add(new NativeExpressAdWrapper(d, unitConfig, control));
                        }
                        return res;
                    }
                });
            }

            @Override
            public String getAdType() {
                return "native";
            }
        };
        adLoader.setLoadListener(ListenerWrapper.wrap(unitId, resultListener));
        adLoader.setAdParam(param);
        adLoader.load(context, unitId);
    }

    /**
     * @param context
     * @param unitId     广告物理位Id {UnitIds}
     * @param param      { AdParam }
     * @param resultListener
     */
    public static void loadReward(final Context context, final String unitId, AdParam param, AdLoadListener<AdRewarResponse> resultListener) {
        AdLoader<AdRewarResponse> adLoader = new AdLoader<AdRewarResponse>() {
            @Override
            public AdCallback<AdRewarResponse> createCallback(AdLoadListener<AdRewarResponse> resultListener, List<AdPolicyConfig.VendorUnitConfig> infoList, final AdLoaderControl control) {
                return LoaderHelper.createCallback(resultListener, infoList, control, new ConfigValueResolver<AdRewarResponse>() {
                    @Override
                    public AdRewarResponse resolve(AdPolicyConfig.VendorUnitConfig unitConfig, AdRewarResponse data) {
                        return new RewardAdWrapper(data, unitConfig, control);
                    }
                });
            }

            @Override
            public String getAdType() {
                return "reward_video";
            }
        };
        adLoader.setLoadListener(ListenerWrapper.wrap(unitId, resultListener));
        adLoader.setAdParam(param);
        adLoader.load(context, unitId);
    }

    /**
     * @param context
     * @param unitId     广告物理位Id
     * @param timeout  超时时间
     * @param resultListener
     */
    public static void loadSplash(final Context context, final String unitId, final int timeout, AdLoadListener<AdSplashResponse> resultListener) {
        AdLoader<AdSplashResponse> adLoader = new AdLoader<AdSplashResponse>() {
            @Override
            public AdCallback<AdSplashResponse> createCallback(AdLoadListener<AdSplashResponse> resultListener, List<AdPolicyConfig.VendorUnitConfig> infoList, final AdLoaderControl control) {
                return LoaderHelper.createCallback(resultListener, infoList, control, new ConfigValueResolver<AdSplashResponse>() {
                    @Override
                    public AdSplashResponse resolve(AdPolicyConfig.VendorUnitConfig unitConfig, AdSplashResponse data) {
                        return new SplashAdWrapper(data, unitConfig, control);
                    }
                });
            }

            @Override
            public String getAdType() {
                return "splash";
            }
        };
        adLoader.setLoadListener(ListenerWrapper.wrap(unitId, resultListener));
        // Splash takes no caller params; an AdParam is built with only the timeout.
        adLoader.setAdParam(AdParam.create().setTimeout(timeout).build());
        adLoader.load(context, unitId);
    }

    /**
     * 设置Key Behavior回调
     * @param successRunnable
     */
    public static void setKeyBehaviorsListener(Runnable successRunnable){
        // Replaces the KeyBehaviors success action for the whole process, which KeyBehaviors
        // otherwise fills with the analytics event.
        KeyBehaviors.getInstance().setSuccessRunnable(successRunnable);
    }

    // Legacy listener forms, called by AdSdk's deprecated loadXxxAd methods. Each goes through the
    // loader above and answers the legacy listener with the placement's unit id.

    /**
     * Load and show errors reach the legacy listener as errors; the loaded ad's show, click and
     * close run the given calls, its video events the ones a format overrides.
     */
    private abstract static class Legacy<T> implements AdLoadListener<T>, AdBannerResponse.AdBannerInteractionListener,
            AdDrawVideoResponse.AdDrawVideoInteractionListener, AdFullVideoResponse.AdFullVideoInteractionListener,
            AdInterstitialResponse.AdInterstitialInteractionListener, AdNativeExpressResponse.AdNativeExpressInteractionListener,
            AdRewarResponse.AdRewardInteractionListener, AdSplashResponse.AdSplashInteractionListener {
        /**
         * Load errors arrive with their own unit id; show errors use this stored one.
         */
        private final AdSdk.BaseListener listener;
        private final String unitId;
        /**
         * Supplied per format by the legacy overloads; each runnable calls the matching legacy
         * listener method with the unit id.
         */
        private final Runnable show, click, close;

        Legacy(AdSdk.BaseListener listener, String unitId, Runnable show, Runnable click, Runnable close) {
            this.listener = listener;
            this.unitId = unitId;
            this.show = show;
            this.click = click;
            this.close = close;
        }

        @Override
        public void onError(String unitId, int code, String msg) {
            listener.onError(unitId, code, msg);
        }

        @Override
        public void onAdShowError(int code, String message) {
            listener.onError(unitId, code, message);
        }

        @Override
        public void onAdShow() {
            show.run();
        }

        @Override
        public void onAdClick() {
            click.run();
        }

        @Override
        public void onAdDismiss() {
            close.run();
        }

        /**
         * The native express overload ends in the same close call as the plain dismiss.
         */
        @Override
        public void onAdDismiss(AdNativeExpressResponse response) {
            close.run();
        }

        /**
         * Video and reward events are ignored unless a format's adapter overrides them.
         */
        @Override
        public void onVideoComplete() {
        }

        @Override
        public void onReward() {
        }

        @Override
        public void onSkip() {
        }
    }

    /**
     * A loaded draw video or native express ad as the legacy listener gets it. The responses have no
     * playback control, so start/stop/pause/resume do nothing.
     */
    private static final class LegacyView implements AdSdk.DrawVideoAd, AdSdk.NativeExpressAd {
        /**
         * One instance per loaded ad, each capturing its own response through render and destroy.
         */
        private final String unitId;
        private final Consumer<ViewGroup> render;
        private final Runnable destroy;

        LegacyView(String unitId, Consumer<ViewGroup> render, Runnable destroy) {
            this.unitId = unitId;
            this.render = render;
            this.destroy = destroy;
        }

        @Override
        public void render(ViewGroup container) {
            // Rendering calls the response's show with the Legacy adapter as listener, so each
            // render shows the ad again.
            render.accept(container);
        }

        @Override
        public void startVideo() {
        }

        @Override
        public void stopVideo() {
        }

        @Override
        public void pauseVideo() {
        }

        @Override
        public void resumeVideo() {
        }

        @Override
        public String getId() {
            return unitId;
        }

        @Override
        public void destroy() {
            destroy.run();
        }
    }

    /**
     * Process-wide; only the latest legacy splash and its adapter are kept.
     */
    private static AdSplashResponse lastSplash;
    private static Legacy<AdSplashResponse> lastSplashListener;

    /**
     * The loaded banner is handed to the listener and shown in the container.
     */
    public static void loadBanner(Context context, final String unitId, final ViewGroup container, AdParam param, final AdSdk.BannerAdListener listener) {
        loadBanner(context, unitId, param, new Legacy<AdBannerResponse>(listener, unitId, () -> listener.onAdShow(unitId),
                () -> listener.onAdClick(unitId), () -> listener.onAdClose(unitId)) {
            @Override
            public void onLoaded(final AdBannerResponse ad) {
                // The listener gets the BannerAd handle before the banner is shown.
                listener.onAdLoad(unitId, new AdSdk.BannerAd() {
                    @Override
                    public void setRefreshInterval(int refreshInterval) {
                        ad.setRefreshInterval(refreshInterval);
                    }

                    @Override
                    public void destroy() {
                        ad.destroy();
                    }
                });
                // The banner goes into the container right away, with this adapter receiving its
                // events.
                ad.show(container, this);
            }
        });
    }

    /**
     * Each loaded draw video is handed over as a DrawVideoAd that renders it; draw videos send no close.
     */
    public static void loadDrawVideo(Context context, final String unitId, AdParam param, final AdSdk.DrawVideoAdListener listener) {
        loadDrawVideo(context, unitId, param, new Legacy<List<AdDrawVideoResponse>>(listener, unitId, () -> listener.onAdShow(unitId),
                () -> listener.onAdClick(unitId), null) {
            @Override
            public void onLoaded(List<AdDrawVideoResponse> ads) {
                List<AdSdk.DrawVideoAd> res = new ArrayList<>(ads.size());
                for (AdDrawVideoResponse ad : ads) {
                    // All ads from one load share this adapter, so their events reach one listener
                    // under the same unit id.
                    res.add(new LegacyView(unitId, container -> ad.show(container, this), ad::destroy));
                }
                listener.onAdLoad(res);
            }
        });
    }

    /**
     * The loaded full video is shown on the activity at once.
     */
    public static void loadFullVideo(final Activity activity, final String unitId, AdParam param, final AdSdk.FullVideoAdListener listener) {
        loadFullVideo(activity, unitId, param, new Legacy<AdFullVideoResponse>(listener, unitId, () -> listener.onAdShow(unitId),
                () -> listener.onAdClick(unitId), () -> listener.onAdClose(unitId)) {
            @Override
            public void onLoaded(AdFullVideoResponse ad) {
                // The order is load, then cached, then show, with no wait for a separate cache
                // signal.
                listener.onAdLoad(unitId);
                listener.onVideoCached(unitId);
                ad.show(activity, this);
            }

            @Override
            public void onVideoComplete() {
                listener.onVideoComplete(unitId);
            }
        });
    }

    /**
     * The loaded interstitial is shown on the activity at once.
     */
    public static void loadInter(final Activity activity, final String unitId, AdParam param, final AdSdk.InterstitialAdListener listener) {
        loadInter(activity, unitId, param, new Legacy<AdInterstitialResponse>(listener, unitId, () -> listener.onAdShow(unitId),
                () -> listener.onAdClick(unitId), () -> listener.onAdClose(unitId)) {
            @Override
            public void onLoaded(AdInterstitialResponse ad) {
                // The interstitial is shown as soon as it loads, after the listener hears of it.
                listener.onAdLoad(unitId);
                ad.show(activity, this);
            }
        });
    }

    /**
     * Each loaded ad is handed over as a NativeExpressAd that renders it.
     */
    public static void loadNativeExpress(Context context, final String unitId, AdParam param, final AdSdk.NativeExpressAdListener listener) {
        loadNativeExpress(context, unitId, param, new Legacy<List<AdNativeExpressResponse>>(listener, unitId, () -> listener.onAdShow(unitId),
                () -> listener.onAdClick(unitId), () -> listener.onAdClose(unitId)) {
            @Override
            public void onLoaded(List<AdNativeExpressResponse> ads) {
                List<AdSdk.NativeExpressAd> res = new ArrayList<>(ads.size());
                for (AdNativeExpressResponse ad : ads) {
                    // Built as in loadDrawVideo; each view renders its own ad.
                    res.add(new LegacyView(unitId, container -> ad.show(container, this), ad::destroy));
                }
                listener.onAdLoad(res);
            }
        });
    }

    /**
     * The loaded rewarded video is shown on the activity at once.
     */
    public static void loadReward(final Activity activity, final String unitId, AdParam param, final AdSdk.RewardVideoAdListener listener) {
        loadReward(activity, unitId, param, new Legacy<AdRewarResponse>(listener, unitId, () -> listener.onAdShow(unitId),
                () -> listener.onAdClick(unitId), () -> listener.onAdClose(unitId)) {
            @Override
            public void onLoaded(AdRewarResponse ad) {
                listener.onAdLoad(unitId);
                listener.onVideoCached(unitId);
                ad.show(activity, this);
            }

            @Override
            public void onVideoComplete() {
                listener.onVideoComplete(unitId);
            }

            // Only the rewarded adapter forwards the reward event.
            @Override
            public void onReward() {
                listener.onReward(unitId);
            }
        });
    }

    /**
     * The loaded splash is kept for showSplash; a later load replaces it.
     */
    public static void loadSplash(Context context, final String unitId, int timeout, final AdSdk.SplashAdListener listener) {
        loadSplash(context, unitId, timeout, new Legacy<AdSplashResponse>(listener, unitId, () -> listener.onAdShow(unitId),
                () -> listener.onAdClick(unitId), () -> listener.onAdDismiss(unitId)) {
            @Override
            public void onLoaded(AdSplashResponse ad) {
                // Ad and adapter are stored together so showSplash shows the ad with the events
                // routed to this listener.
                lastSplash = ad;
                lastSplashListener = this;
                listener.onAdLoad(unitId);
            }
        });
    }

    /**
     * Shows the splash the last legacy loadSplash loaded, once; does nothing when none is kept.
     */
    public static void showSplash(ViewGroup container) {
        // The field is read then cleared first, so a second call without a new load finds null and
        // does nothing.
        AdSplashResponse ad = lastSplash;
        lastSplash = null;
        if (ad != null) {
            ad.show(container, lastSplashListener);
        }
    }
}
