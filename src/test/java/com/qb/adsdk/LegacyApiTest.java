/*
 * Tests the legacy AdSdk listener API against the stub ad server. Each test passes a recorder
 * built from a dynamic proxy. The recorder writes every listener call into calls and keeps the
 * loaded ad objects in ads. The tests then check the exact order of the calls and what the ads did
 * to their containers.
 */
package com.qb.adsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qb.adsdk.constant.Err;
import com.uu.AppTestBase;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LegacyApiTest extends AppTestBase {

    /**
     * Each entry is the method name followed by its argument list, for example "onAdLoad
     * [reward_main]".
     */
    private final List<String> calls = new ArrayList<>();
    /** The ads handed to the recorders' onAdLoad. */
    private final List<Object> ads = new ArrayList<>();
    /**
     * Each test instance gets its own Activity that has gone through create, start and resume.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** Adds "reward_none", whose only vendor level never has an ad. */
    @BeforeClass
    public static void addPlacementWithoutAd() throws Exception {
        // The superclass's @BeforeClass runs first, so the server already exists here. The
        // policies are read from policy.json, the placement is added under default.ads, and the
        // whole ads section goes back to the server.
        JsonObject policies = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/adserver/policy.json"))))
                .getAsJsonObject().getAsJsonObject("ads");
        policies.getAsJsonObject("default").getAsJsonObject("ads").add("reward_none", JsonParser.parseString(
                "{\"enable\":true,\"vendors\":[{\"units\":[{\"unitId\":\"\",\"vendor\":\"ylh\"}]}]}"));
        server.set("ads", policies.toString());
    }

    /** A legacy listener that writes down each call with its arguments. */
    private <T> T recorder(Class<T> type) {
        // Object methods such as equals and toString are forwarded to the calls list, so the proxy
        // still behaves like an object. Any other call is recorded. When its last argument is not
        // a String, that argument is also added to ads. For example, onAdLoad("reward_main") adds
        // nothing to ads, but a call ending in an ad object adds that object.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) ->
                method.getDeclaringClass() == Object.class ? method.invoke(calls, args)
                        : calls.add(method.getName() + " " + Arrays.asList(args))
                                && (args[args.length - 1] instanceof String || ads.add(args[args.length - 1]))));
    }

    @Test
    public void legacyRewardVideoLoadsShowsRewardsAndCloses() {
        AdSdk.getInstance().loadRewardVideoAd(activity, "reward_main", true, recorder(AdSdk.RewardVideoAdListener.class));
        assertTrue(waitFor(() -> calls.contains("onAdClose [reward_main]")));
        // The whole reward lifecycle must arrive in exactly this order, with nothing else in
        // between.
        assertEquals(Arrays.asList("onAdLoad [reward_main]", "onVideoCached [reward_main]", "onAdShow [reward_main]",
                "onVideoComplete [reward_main]", "onReward [reward_main]", "onAdClose [reward_main]"), calls);
    }

    @Test
    public void legacySplashWithContainerIsShownAndDismissed() {
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        AdSdk.getInstance().loadSplashAd(activity, "splash_main", container, 3000, recorder(AdSdk.SplashAdListener.class));
        assertTrue(waitFor(() -> calls.contains("onAdDismiss [splash_main]")));
        assertEquals(Arrays.asList("onAdLoad [splash_main]", "onAdShow [splash_main]", "onAdDismiss [splash_main]"), calls);
        // The view the SDK put in the container is still there after the dismiss.
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void emptyCacheFromTheLoaderReachesTheLegacyListenerAsOutCacheAdNull() {
        AdSdk.getInstance().loadRewardVideoAd(activity, "reward_none", true, recorder(AdSdk.RewardVideoAdListener.class));
        assertTrue(waitFor(() -> !calls.isEmpty()));
        // The only recorded call is onError with the placement, code and message. No onAdLoad
        // comes before it.
        assertEquals(Arrays.asList("onError " + Arrays.asList("reward_none", Err.OUT_CACHE_AD_NULL.code, Err.OUT_CACHE_AD_NULL.msg)), calls);
    }

    @Test
    public void legacyBannerAndNativeExpressAdsActOnTheLoadedAds() {
        FrameLayout banner = new FrameLayout(activity);
        FrameLayout natives = new FrameLayout(activity);
        activity.setContentView(banner);
        AdSdk.getInstance().loadBannerAd(activity, "banner_main", banner, 320, 50, recorder(AdSdk.BannerAdListener.class));
        assertTrue(waitFor(() -> calls.contains("onAdShow [banner_main]")));
        // The banner's own view is the container's first child, and destroy empties it.
        ViewGroup bannerView = (ViewGroup) banner.getChildAt(0);
        assertEquals(1, bannerView.getChildCount());
        ((AdSdk.BannerAd) ads.get(0)).destroy();
        assertEquals(0, bannerView.getChildCount());

        AdSdk.getInstance().loadNativeExpressAd(activity, "native_main", 300, 1, recorder(AdSdk.NativeExpressAdListener.class));
        // A second entry means the native load has answered. That entry is the List given to
        // onAdLoad, and its first ad is taken.
        assertTrue(waitFor(() -> ads.size() == 2));
        AdSdk.NativeExpressAd nativeAd = (AdSdk.NativeExpressAd) ((List<?>) ads.get(1)).get(0);
        assertEquals("native_main", nativeAd.getId());
        nativeAd.render(natives);
        assertTrue(waitFor(() -> calls.contains("onAdShow [native_main]")));
        assertEquals(1, natives.getChildCount());
    }
}
