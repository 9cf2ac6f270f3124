// Stand-in for the Kuaishou ad SDK (ad service, not rebuilt): called members only.
package com.kwad.sdk.api;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.IntConsumer;
import java.util.function.Supplier;

/**
 * Answers each load on the main looper: scene.adNum ads through the load callback, or onError for
 * a position id that is not positive.
 */
public class KsLoadManager {

    public interface SplashScreenAdListener {
        void onError(int code, String message);

        void onRequestResult(int adNumber);

        void onSplashScreenAdLoad(KsSplashScreenAd splashScreenAd);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onRequestResult(int adNumber);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> adList);
    }

    public interface InterstitialAdListener {
        void onError(int code, String message);

        void onRequestResult(int adNumber);

        void onInterstitialAdLoad(List<KsInterstitialAd> adList);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRequestResult(int adNumber);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> adList);
    }

    public interface DrawAdListener {
        void onError(int code, String message);

        void onDrawAdLoad(List<KsDrawAd> adList);
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<KsFeedAd> adList);
    }

    KsLoadManager() {
    }

    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        load(scene, listener::onError, KsSplashScreenAd::new, listener::onRequestResult,
                ads -> listener.onSplashScreenAdLoad(ads.get(0)));
    }

    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
        load(scene, listener::onError, KsFullScreenVideoAd::new, listener::onRequestResult,
                listener::onFullScreenVideoAdLoad);
    }

    public void loadInterstitialAd(KsScene scene, InterstitialAdListener listener) {
        load(scene, listener::onError, KsInterstitialAd::new, listener::onRequestResult, listener::onInterstitialAdLoad);
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        load(scene, listener::onError, KsRewardVideoAd::new, listener::onRequestResult, listener::onRewardVideoAdLoad);
    }

    public void loadDrawAd(KsScene scene, DrawAdListener listener) {
        load(scene, listener::onError, KsDrawAd::new, count -> { }, listener::onDrawAdLoad);
    }

    /** Each feed ad's view takes the scene's width and height where they were set. */
    public void loadConfigFeedAd(KsScene scene, FeedAdListener listener) {
        load(scene, listener::onError, () -> new KsFeedAd(scene.width, scene.height), count -> { },
                listener::onFeedAdLoad);
    }

    private static <T> void load(KsScene scene, BiConsumer<Integer, String> onError, Supplier<T> newAd,
                                 IntConsumer onRequestResult, Consumer<List<T>> onLoad) {
        // Nothing is fetched over the network: the ads are built in place and answered on the main
        // looper, unlike the Kuaishou SDK, which requests them from its ad server.
        KsAdSDK.post(() -> {
            if (scene.posId <= 0) {
                onError.accept(40003, "posId invalid");
                return;
            }
            List<T> ads = new ArrayList<>();
            // The list size comes only from scene.adNum, so adNum 3 always yields three ads, where
            // the Kuaishou SDK can fill fewer than asked.
            for (int i = 0; i < scene.adNum; i++) {
                ads.add(newAd.get());
            }
            onRequestResult.accept(ads.size());
            onLoad.accept(ads);
        });
    }
}
