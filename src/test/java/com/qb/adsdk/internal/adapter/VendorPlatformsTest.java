/*
 * Runs the other vendors' placements through QBAdSDK. One test loads each vendor's reward ad and a
 * draw video, then checks the platform and the recorded callbacks. The other loads placements that
 * cannot be served. It checks that the caller gets only the generic cache error, while the precise
 * reason reaches the ad events uploaded to the server.
 */
package com.qb.adsdk.internal.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qb.adsdk.AdLoaderTest;
import com.qb.adsdk.AdLoaderTest.Result;
import com.qb.adsdk.QBAdSDK;
import com.qb.adsdk.callback.AdBannerResponse;
import com.qb.adsdk.callback.AdDrawVideoResponse;
import com.qb.adsdk.callback.AdRewarResponse;
import com.qb.adsdk.constant.Err;
import com.qb.adsdk.constant.ErrConstant;
import com.uu.AppTestBase;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VendorPlatformsTest extends AppTestBase {

    @Test
    public void eachVendorServesAndShowsItsPlacement() {
        Activity activity = AdLoaderTest.activity();
        // Each vendor has its own placement, named "reward_" followed by the vendor.
        for (String vendor : new String[]{"ylh", "csj", "ks", "bd"}) {
            Result<AdRewarResponse> r = new Result<>();
            QBAdSDK.loadReward(activity, "reward_" + vendor, null, r);
            assertEquals(vendor, r.ad().getAdPlatform());
            // Each vendor gets a fresh log, so one vendor's calls cannot pass another's check.
            List<String> log = new ArrayList<>();
            r.ad.show(activity, AdLoaderTest.recorder(AdRewarResponse.AdRewardInteractionListener.class, log));
            idle();
            // The vendor is the assertion message, so a failure names the vendor that broke.
            assertEquals(vendor, Arrays.asList("onAdShow", "onVideoComplete", "onReward", "onAdDismiss"), log);
        }
        Result<List<AdDrawVideoResponse>> draw = new Result<>();
        QBAdSDK.loadDrawVideo(activity, "draw_ylh", null, draw);
        assertEquals("ylh", draw.ad().get(0).getAdPlatform());
        FrameLayout container = new FrameLayout(activity);
        List<String> log = new ArrayList<>();
        draw.ad.get(0).show(container, AdLoaderTest.recorder(AdDrawVideoResponse.AdDrawVideoInteractionListener.class, log));
        idle();
        assertEquals(Arrays.asList("onAdShow"), log);
        // The draw ad's view is the container's only child.
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void vendorNotInitialisedAndTypeNotRegisteredAreReported() {
        Activity activity = AdLoaderTest.activity();
        // gromore is registered but the default policy does not initialise it; ks has no banner.
        Result<AdRewarResponse> reward = new Result<>();
        QBAdSDK.loadReward(activity, "reward_noinit", null, reward);
        // Both loads end with the same ERR_CACHE_NULL code for the caller, whatever the cause.
        assertEquals(ErrConstant.ERR_CACHE_NULL.code, reward.await().code);
        Result<AdBannerResponse> banner = new Result<>();
        QBAdSDK.loadBanner(activity, "banner_ks", null, banner);
        assertEquals(ErrConstant.ERR_CACHE_NULL.code, banner.await().code);
        // Events are uploaded in the background, so the test waits for them. containsAll ignores
        // any other events and their order.
        assertTrue(waitFor(() -> reported().containsAll(Arrays.asList(
                "reward_noinit " + Err.AD_CODE_VENDOR_NOT_INIT.code, "banner_ks " + Err.AD_CODE_TYPE_NOT_SUPPORT.code))));
    }

    /** Each uploaded ad event as "posId code". */
    private static List<String> reported() {
        // Collects across every upload; entries without a code are skipped. An entry reads as the
        // placement id, a space, then the number, for example "banner_ks" and the type error code.
        List<String> all = new ArrayList<>();
        for (String up : server.getEvents()) {
            for (JsonElement e : JsonParser.parseString(up).getAsJsonObject().getAsJsonArray("datas")) {
                JsonObject p = e.getAsJsonObject().getAsJsonObject("params");
                if (p.has("code")) {
                    all.add(p.get("posId").getAsString() + " " + p.get("code").getAsInt());
                }
            }
        }
        return all;
    }
}
