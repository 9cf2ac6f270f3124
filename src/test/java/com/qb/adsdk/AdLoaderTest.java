/*
 * Calls QBAdSDK's loaders directly and checks fallback between levels of a unit, disabled unit and
 * app codes, full and draw video shows, the ad cache, and vendor timeouts. Result records the
 * answer to one load, and await() requires exactly one answer. recorder builds an interaction
 * listener by dynamic proxy that logs callback names, so callback order is compared as a list.
 * activity() gives each load or show a fresh, set-up Activity.
 */
package com.qb.adsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.qb.adsdk.callback.AdDrawVideoResponse;
import com.qb.adsdk.callback.AdFullVideoResponse;
import com.qb.adsdk.callback.AdInterstitialResponse;
import com.qb.adsdk.callback.AdLoadListener;
import com.qb.adsdk.callback.AdRewarResponse;
import com.qb.adsdk.constant.Err;
import com.qb.adsdk.constant.ErrConstant;
import com.uu.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// The ads' load time follows the looper clock, so expiry can be reached by advancing it.
@Config(instrumentedPackages = "com.qb.adsdk.internal.adapter")
public class AdLoaderTest extends AppTestBase {

    /** Records what a load answers; calls counts the answers. */
    public static class Result<T> implements AdLoadListener<T> {
        /**
         * onLoaded sets ad and onError sets code; the other keeps its default of null or 0.
         */
        public T ad;
        public int code;
        /**
         * await() waits for the first answer, idles, then requires the count to be 1, so a second
         * callback fails the test.
         */
        int calls;

        @Override
        public void onLoaded(T t) {
            ad = t;
            calls++;
        }

        @Override
        public void onError(String unitId, int code, String msg) {
            this.code = code;
            calls++;
        }

        public Result<T> await() {
            assertTrue(waitFor(() -> calls > 0));
            idle();
            assertEquals(1, calls);
            return this;
        }

        public T ad() {
            // ad() goes through await(), so it fails both on an error answer, with the code in the
            // message, and on a second answer.
            assertNotNull("load failed: " + code, await().ad);
            return ad;
        }
    }

    /** An interaction listener that records the names of the callbacks it gets. */
    public static <L> L recorder(Class<L> type, List<String> log) {
        // Every interface method is logged by name and returns null, so the listener methods must
        // return void or an object; a primitive return type would throw on unboxing null.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (proxy, method, args) -> {
                    // Object's own methods are answered here and not logged: equals by identity,
                    // hashCode by identity hash, and anything else, such as toString, as
                    // "recorder". Storing or printing the listener therefore adds nothing to log.
                    if (method.getDeclaringClass() == Object.class) {
                        return method.getName().equals("equals") ? proxy == args[0]
                                : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : "recorder";
                    }
                    log.add(method.getName());
                    return null;
                }));
    }

    public static Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void failedFirstLevelIsServedByTheNext() {
        Result<AdRewarResponse> r = new Result<>();
        // reward_fallback's first level fails, and the answer comes from the next level's ks unit.
        QBAdSDK.loadReward(activity(), "reward_fallback", null, r);
        r.ad();
        assertEquals("ks", r.ad.getAdPlatform());
        assertEquals("6000012", r.ad.getAdUnitId());
    }

    @Test
    public void disabledUnitAndDisabledAppAnswerTheirCodes() {
        Result<AdRewarResponse> r = new Result<>();
        QBAdSDK.loadReward(activity(), "reward_disabled", null, r);
        assertEquals(Err.UNIT_DISABLE.code, r.await().code);
        // The app-wide disable is undone in finally, so it cannot leak into later tests even if
        // the assertion fails.
        AdSdk.getInstance().setAppAdDisable(true);
        try {
            Result<AdRewarResponse> app = new Result<>();
            QBAdSDK.loadReward(activity(), "reward_main", null, app);
            assertEquals(Err.AD_DISABLE.code, app.await().code);
        } finally {
            AdSdk.getInstance().setAppAdDisable(false);
        }
    }

    @Test
    public void fullVideoAndDrawVideoLoadAndShow() {
        Activity activity = activity();
        Result<AdFullVideoResponse> full = new Result<>();
        QBAdSDK.loadFullVideo(activity, "full_main", null, full);
        List<String> log = new ArrayList<>();
        // A full video's show gives exactly onAdShow then onAdDismiss, with no other callback.
        full.ad().show(activity, recorder(AdFullVideoResponse.AdFullVideoInteractionListener.class, log));
        idle();
        assertEquals(Arrays.asList("onAdShow", "onAdDismiss"), log);

        Result<List<AdDrawVideoResponse>> draw = new Result<>();
        // setCount(2) makes the answer a list of two ads; the second is shown into a new container
        // and becomes its only child.
        QBAdSDK.loadDrawVideo(activity, "draw_main", AdParam.create().setCount(2).build(), draw);
        assertEquals(2, draw.ad().size());
        FrameLayout container = new FrameLayout(activity);
        log.clear();
        draw.ad.get(1).show(container, recorder(AdDrawVideoResponse.AdDrawVideoInteractionListener.class, log));
        idle();
        assertEquals(Arrays.asList("onAdShow"), log);
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void storedAdIsHandedOutOnceFromCacheUnlessExpired() {
        Activity activity = activity();
        Result<AdFullVideoResponse> full = new Result<>();
        QBAdSDK.loadFullVideo(activity, "full_main", null, full);
        // After storeToCache, the first cache read hands the ad out and the second finds nothing.
        full.ad().storeToCache();
        AdFullVideoResponse cached = QBAdSDK.loadFullVideoFromCache(activity, new String[]{"full_main"}, false);
        assertNotNull(cached);
        assertEquals("1000006", cached.getAdUnitId());
        assertNull(QBAdSDK.loadFullVideoFromCache(activity, new String[]{"full_main"}, false));
        List<String> log = new ArrayList<>();
        cached.show(activity, recorder(AdFullVideoResponse.AdFullVideoInteractionListener.class, log));
        idle();
        assertEquals(Arrays.asList("onAdShow", "onAdDismiss"), log);

        Result<AdInterstitialResponse> inter = new Result<>();
        QBAdSDK.loadInter(activity, "inter_main", null, inter);
        inter.ad().storeToCache();
        // 46 minutes of looper time pass, and the stored interstitial is expected to have expired,
        // so the cache read answers null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(46));
        assertNull(QBAdSDK.loadInterFromCache(activity, new String[]{"inter_main"}, true));
    }

    @Test
    public void vendorNotAnsweringInTimeFallsToTheNextLevel() {
        Activity activity = activity();
        // reward_timeout has a unit timeout of 0: each level times out before its vendor answers.
        Result<AdRewarResponse> first = new Result<>();
        QBAdSDK.loadReward(activity, "reward_timeout", null, first);
        // Both levels time out, so the first load answers ERR_CACHE_NULL.
        assertEquals(ErrConstant.ERR_CACHE_NULL.code, first.await().code);
        // The late answers of both levels were kept: level 1's serves the next load at once.
        Result<AdRewarResponse> second = new Result<>();
        QBAdSDK.loadReward(activity, "reward_timeout", null, second);
        assertEquals("6000014", second.ad().getAdUnitId());
        // Level 1 times out again and level 2 serves its kept ad.
        Result<AdRewarResponse> third = new Result<>();
        QBAdSDK.loadReward(activity, "reward_timeout", null, third);
        assertEquals("6000015", third.ad().getAdUnitId());
    }
}
