/*
 * Checks when the key behaviours callback runs, using the units and tiers in the class comment.
 * Shows of a listed unit and the value of shows within a time tier each trigger it once. The
 * default callback is a logged analytics event counted by defaultRuns. newProcess restarts
 * KeyBehaviors and clears DatabaseProvider's instance, so stored state is read anew as after a
 * restart. Each test starts once the price limit of 2 shows the cfg has arrived.
 */
package com.qb.adsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;

/** The cfg lists units 1000002 (reward_main) and 1000003 with 3 shows; price tiers 10 and 60 min at 2 and 5. */
public class KeyBehaviorsTest extends AdSdkTestBase {

    @Before
    public void cfgLoaded() throws Exception {
        newProcess();
        KeyBehaviors.PriceStore prices = KeyBehaviors.getInstance().getPriceStore(app());
        assertTrue(waitFor(() -> prices.getPriceLimit(System.currentTimeMillis()) == 2));
    }

    private static void newProcess() throws Exception {
        restart(KeyBehaviors.getInstance());
        Field dao = DatabaseProvider.class.getDeclaredField("instance");
        dao.setAccessible(true);
        // Nulling the static field drops the cached DatabaseProvider, so the next use opens it
        // again from what was stored.
        dao.set(null, null);
    }

    /** Runs of the default callback: the analytics event. */
    private static int defaultRuns() {
        int runs = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Umeng")) {
            // Only this exact message counts; other events under the tag are ignored.
            runs += item.msg.equals("onEvent: __cust_event_1") ? 1 : 0;
        }
        return runs;
    }

    @Test
    public void listedUnitShowsRunDefaultCallbackOnceAlsoAcrossRestart() throws Exception {
        // reward_ylh shows do not count for reward_main's unit. Two reward_main shows stay under
        // 3, and the count survives newProcess, so the third runs the callback once. Later shows,
        // even after another restart, do not run it again.
        for (int i = 0; i < 3; i++) {
            showReward("reward_ylh");
        }
        showReward("reward_main");
        showReward("reward_main");
        assertEquals(0, defaultRuns());
        newProcess();
        showReward("reward_main");
        assertEquals(1, defaultRuns());
        showReward("reward_main");
        newProcess();
        showReward("reward_main");
        assertEquals(1, defaultRuns());
    }

    @Test
    public void callbackSetThroughQBAdSDKReplacesDefault() {
        AtomicInteger runs = new AtomicInteger();
        // A listener set through QBAdSDK runs in place of the default: four shows give one run and
        // no analytics event.
        QBAdSDK.setKeyBehaviorsListener(runs::incrementAndGet);
        for (int i = 0; i < 4; i++) {
            showReward("reward_main");
        }
        assertEquals(1, runs.get());
        assertEquals(0, defaultRuns());
    }

    /** reward_price shows are worth 1500 each (1.5 against the tier prices). */
    @Test
    public void priceWithinTimeTierReachesThreshold() {
        SharedPreferences prefs = app().getSharedPreferences("qb_ad_key_behaviors", 0);
        long now = System.currentTimeMillis();
        // app_open_time picks the tier: 120 minutes back is past both tiers, 30 minutes falls in
        // the 60-minute tier at 5, and now falls in the 10-minute tier at 2. At 1.5 per show,
        // three shows make 4.5, under 5; the fourth makes 6 against 2, so the callback runs.
        prefs.edit().putLong("app_open_time", now - 120 * 60000L).commit();
        showReward("reward_price");
        showReward("reward_price");
        prefs.edit().putLong("app_open_time", now - 30 * 60000L).commit();
        showReward("reward_price");
        assertEquals(0, defaultRuns());
        prefs.edit().putLong("app_open_time", now).commit();
        showReward("reward_price");
        assertEquals(1, defaultRuns());
    }
}
