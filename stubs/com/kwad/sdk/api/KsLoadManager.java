// Stand-in for the Kuaishou ad SDK (ad service, not rebuilt): called members only.
package com.kwad.sdk.api;

import java.util.ArrayList;
import java.util.List;

/**
 * Answers each load on the main looper: scene.adNum ads through the load callback, or onError for
 * a position id that is not positive.
 */
public class KsLoadManager {

    public static final int ERROR_POS_ID = 40003;
    private static final String ERROR_POS_ID_MSG = "posId invalid";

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
        KsAdSDK.post(() -> {
            if (scene.posId <= 0) {
                listener.onError(ERROR_POS_ID, ERROR_POS_ID_MSG);
                return;
            }
            listener.onRequestResult(1);
            listener.onSplashScreenAdLoad(new KsSplashScreenAd());
        });
    }

    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
        KsAdSDK.post(() -> {
            if (scene.posId <= 0) {
                listener.onError(ERROR_POS_ID, ERROR_POS_ID_MSG);
                return;
            }
            List<KsFullScreenVideoAd> ads = new ArrayList<>();
            for (int i = 0; i < scene.adNum; i++) {
                ads.add(new KsFullScreenVideoAd());
            }
            listener.onRequestResult(ads.size());
            listener.onFullScreenVideoAdLoad(ads);
        });
    }

    public void loadInterstitialAd(KsScene scene, InterstitialAdListener listener) {
        KsAdSDK.post(() -> {
            if (scene.posId <= 0) {
                listener.onError(ERROR_POS_ID, ERROR_POS_ID_MSG);
                return;
            }
            List<KsInterstitialAd> ads = new ArrayList<>();
            for (int i = 0; i < scene.adNum; i++) {
                ads.add(new KsInterstitialAd());
            }
            listener.onRequestResult(ads.size());
            listener.onInterstitialAdLoad(ads);
        });
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        KsAdSDK.post(() -> {
            if (scene.posId <= 0) {
                listener.onError(ERROR_POS_ID, ERROR_POS_ID_MSG);
                return;
            }
            List<KsRewardVideoAd> ads = new ArrayList<>();
            for (int i = 0; i < scene.adNum; i++) {
                ads.add(new KsRewardVideoAd());
            }
            listener.onRequestResult(ads.size());
            listener.onRewardVideoAdLoad(ads);
        });
    }

    public void loadDrawAd(KsScene scene, DrawAdListener listener) {
        KsAdSDK.post(() -> {
            if (scene.posId <= 0) {
                listener.onError(ERROR_POS_ID, ERROR_POS_ID_MSG);
                return;
            }
            List<KsDrawAd> ads = new ArrayList<>();
            for (int i = 0; i < scene.adNum; i++) {
                ads.add(new KsDrawAd());
            }
            listener.onDrawAdLoad(ads);
        });
    }

    /** Each feed ad's view takes the scene's width and height where they were set. */
    public void loadConfigFeedAd(KsScene scene, FeedAdListener listener) {
        KsAdSDK.post(() -> {
            if (scene.posId <= 0) {
                listener.onError(ERROR_POS_ID, ERROR_POS_ID_MSG);
                return;
            }
            List<KsFeedAd> ads = new ArrayList<>();
            for (int i = 0; i < scene.adNum; i++) {
                ads.add(new KsFeedAd(scene.width, scene.height));
            }
            listener.onFeedAdLoad(ads);
        });
    }
}
