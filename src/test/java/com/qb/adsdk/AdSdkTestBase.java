/*
 * Holds helpers shared by the AdSdk tests. loadReward turns QBAdSDK's listener answer into a
 * return value. showReward loads and then shows in a new activity. uploaded flattens the event
 * batches the server received into short strings that tests compare with containsAll.
 */
package com.qb.adsdk;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qb.adsdk.callback.AdLoadListener;
import com.qb.adsdk.callback.AdRewarResponse;
import com.uu.AppTestBase;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** Loads and shows rewarded videos through QBAdSDK, reads the uploaded events. */
abstract class AdSdkTestBase extends AppTestBase {

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The loaded ad, or the error code as an Integer. */
    static Object loadReward(String slot) {
        // The AtomicReference makes the callback's write visible to the waitFor poll; null means
        // no answer yet.
        AtomicReference<Object> got = new AtomicReference<>();
        QBAdSDK.loadReward(app(), slot, null, new AdLoadListener<AdRewarResponse>() {
            @Override
            public void onLoaded(AdRewarResponse ad) {
                got.set(ad);
            }

            @Override
            public void onError(String unitId, int code, String msg) {
                // The code is boxed to an Integer, so callers compare it with an int constant
                // through assertEquals on objects.
                got.set(code);
            }
        });
        assertTrue(waitFor(() -> got.get() != null));
        return got.get();
    }

    static void showReward(String slot) {
        Object ad = loadReward(slot);
        assertTrue(slot + " loads: " + ad, ad instanceof AdRewarResponse);
        ((AdRewarResponse) ad).show(Robolectric.buildActivity(Activity.class).setup().get(), null);
        idle();
    }

    /** Each uploaded event as "event posId status code". */
    static List<String> uploaded() {
        List<String> all = new ArrayList<>();
        for (String up : server.getEvents()) {
            for (JsonElement e : JsonParser.parseString(up).getAsJsonObject().getAsJsonArray("datas")) {
                JsonObject p = e.getAsJsonObject().getAsJsonObject("params");
                // Builds event, posId (or "null" when absent), then status and code only when
                // status is present. For example,
                // {"event":"ad_event","params":{"posId":"reward_main","status":1,"code":0}} gives
                // "ad_event reward_main 1 0", and a click without status gives "ad_click
                // reward_main".
                all.add(e.getAsJsonObject().get("event").getAsString() + " " + (p.has("posId") ? p.get("posId").getAsString() : null)
                        + (p.has("status") ? " " + p.get("status").getAsInt() + " " + p.get("code").getAsInt() : ""));
            }
        }
        return all;
    }
}
