/*
 * Checks how AdSdk gets and keeps its ad policy. Units are enabled per the policy, and refreshes
 * are throttled. A cached policy serves after a restart while the server is down, or when it
 * answers a payload with no policy. A control config fills KeyBehaviors' price store and show
 * counter. startAgain resets the AdSdk singleton with restart, inits it with the app id, and waits
 * for onSuccess.
 */
package com.qb.adsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonParser;
import com.qb.adsdk.callback.AdRewarResponse;

import org.junit.Test;

import java.io.FileReader;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdPolicyManagerTest extends AdSdkTestBase {

    @Test
    public void fetchedPolicyIsThrottledCachedAndUsedWithServerDown() throws Exception {
        AdSdk sdk = AdSdk.getInstance();
        // The policy arrives asynchronously after app start, and the unit reads as disabled until
        // then.
        assertTrue(waitFor(() -> sdk.isAdUnitEnable("reward_main")));
        assertFalse(sdk.isAdUnitEnable("reward_disabled"));

        // Every load refreshes the policy; once a window has started, loads inside it send nothing.
        loadReward("reward_main");
        // 200 ms lets the first load's refresh reach the server before the count is taken; the two
        // loads after it must add no "ads" request.
        Thread.sleep(200);
        int sent = server.getRequestCount("ads");
        loadReward("reward_main");
        loadReward("reward_main");
        Thread.sleep(200);
        assertEquals(sent, server.getRequestCount("ads"));

        // Next start with the server down: the cached policy serves.
        server.stop();
        try {
            startAgain(sdk);
            assertTrue(loadReward("reward_main") instanceof AdRewarResponse);
        } finally {
            server.start();
        }

        // Next start with a payload that holds no policy: taken as a failed request.
        String ads = JsonParser.parseReader(new FileReader("stubs/adserver/policy.json")).getAsJsonObject().get("ads").toString();
        server.set("ads", "{\"default\": []}");
        try {
            startAgain(sdk);
            assertTrue(loadReward("reward_main") instanceof AdRewarResponse);
        } finally {
            server.set("ads", ads);
        }
    }

    private static void startAgain(AdSdk sdk) throws Exception {
        restart(sdk);
        AtomicBoolean ready = new AtomicBoolean();
        sdk.init(app(), new AdConfig.Builder().setAppId("qb_game_app").build(), new AdSdk.InitListener() {
            @Override
            public void onSuccess() {
                ready.set(true);
            }

            @Override
            public void onFailure() {
            }
        });
        // onFailure does nothing, so a failed init shows up as this wait returning false.
        assertTrue(waitFor(ready::get));
    }

    @Test
    public void controlCfgFillsKeyBehaviourStores() {
        KeyBehaviors.PriceStore prices = KeyBehaviors.getInstance().getPriceStore(app());
        long now = System.currentTimeMillis();
        // The limit depends on the time given: now yields 2, and 30 minutes earlier yields 5.
        assertTrue(waitFor(() -> prices.getPriceLimit(now) == 2));
        assertEquals(5, prices.getPriceLimit(now - 30 * 60000L));
        ClickCounter shows = KeyBehaviors.getInstance().getShowCounter(app());
        // 1000008 is not a listed unit, so its show never reaches the threshold; 1000003 reaches
        // it on its third show.
        assertFalse(shows.addAndCheck("1000008"));
        assertFalse(shows.addAndCheck("1000003"));
        assertFalse(shows.addAndCheck("1000003"));
        assertTrue(shows.addAndCheck("1000003"));
    }
}
