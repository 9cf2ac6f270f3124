/*
 * Checks that an SDK configured for GroMore serves each of reward, splash, interstitial and native
 * express through GroMore. For each type, the test loads the placement through QBAdSDK and checks
 * the platform where it can. It then shows the ad with a recorder listener and compares the
 * recorded callbacks after idling the main looper. One log list is shared and cleared between
 * types.
 */
package com.qb.adsdk.internal.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qb.adsdk.AdConfig;
import com.qb.adsdk.AdLoaderTest;
import com.qb.adsdk.AdLoaderTest.Result;
import com.qb.adsdk.AdSdk;
import com.qb.adsdk.QBAdSDK;
import com.qb.adsdk.callback.AdInterstitialResponse;
import com.qb.adsdk.callback.AdNativeExpressResponse;
import com.qb.adsdk.callback.AdRewarResponse;
import com.qb.adsdk.callback.AdSplashResponse;
import com.uu.AppTestBase;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** AdSdk initialised with the "gromore" app id, whose policy serves everything through GroMore. */
@Config(application = android.app.Application.class)
public class GroMorePlatformTest extends AppTestBase {

    @Test
    public void groMoreServesAndShowsItsTypes() {
        Activity activity = AdLoaderTest.activity();
        // An array lets the anonymous listener set a flag the test can read.
        boolean[] init = new boolean[1];
        AdSdk.getInstance().init(activity.getApplicationContext(), new AdConfig.Builder().setAppId("gromore").build(),
                new AdSdk.InitListener() {
                    @Override
                    public void onSuccess() {
                        init[0] = true;
                    }

                    @Override
                    public void onFailure() {
                    }
                });
        // If init fails, the flag stays false, waitFor gives up after its timeout, and the
        // assertion fails.
        assertTrue(waitFor(() -> init[0]));
        List<String> log = new ArrayList<>();

        Result<AdRewarResponse> reward = new Result<>();
        QBAdSDK.loadReward(activity, "reward_gromore", null, reward);
        assertEquals("gromore", reward.ad().getAdPlatform());
        reward.ad.show(activity, AdLoaderTest.recorder(AdRewarResponse.AdRewardInteractionListener.class, log));
        // Runs the callbacks posted to the main looper, so the log is complete before it is
        // compared.
        idle();
        assertEquals(Arrays.asList("onAdShow", "onVideoComplete", "onReward", "onAdDismiss"), log);

        // The same container, which is not attached to any window, is used for the splash and for
        // the native ad.
        FrameLayout container = new FrameLayout(activity);
        Result<AdSplashResponse> splash = new Result<>();
        QBAdSDK.loadSplash(activity, "splash_gromore", 3000, splash);
        log.clear();
        splash.ad().show(container, AdLoaderTest.recorder(AdSplashResponse.AdSplashInteractionListener.class, log));
        idle();
        assertEquals(Arrays.asList("onAdShow", "onAdDismiss"), log);

        Result<AdInterstitialResponse> inter = new Result<>();
        QBAdSDK.loadInter(activity, "inter_gromore", null, inter);
        log.clear();
        inter.ad().show(activity, AdLoaderTest.recorder(AdInterstitialResponse.AdInterstitialInteractionListener.class, log));
        idle();
        assertEquals(Arrays.asList("onAdShow", "onAdDismiss"), log);

        Result<List<AdNativeExpressResponse>> nativ = new Result<>();
        QBAdSDK.loadNativeExpress(activity, "native_gromore", null, nativ);
        log.clear();
        nativ.ad().get(0).show(container, AdLoaderTest.recorder(AdNativeExpressResponse.AdNativeExpressInteractionListener.class, log));
        idle();
        // The native ad reports only its show; nothing closes it, so no dismiss follows.
        assertEquals(Arrays.asList("onAdShow"), log);
    }
}
