/*
 * Starts AdSdk with the "batch" app on a plain Application. It checks that a reward load's events
 * are not uploaded at once but go up in a single request once the main looper is advanced 5
 * seconds.
 */
package com.qb.adsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.qb.adsdk.callback.AdRewarResponse;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

@Config(application = Application.class)
public class EventBatchTest extends AdSdkTestBase {

    /** The "batch" app's policy reports in batches: events wait for actCfg.internal (5 s) and go up together. */
    @Test
    public void batchedEventsGoUpTogetherAfterTheInterval() throws Exception {
        AdSdk.getInstance().init(app(), new AdConfig.Builder().setAppId("batch").build(), null);
        assertTrue(loadReward("reward_main") instanceof AdRewarResponse);
        Thread.sleep(200);
        // 200 ms of real time with no "up" request shows the events are held, not sent.
        assertEquals(0, server.getRequestCount("up"));
        // Advancing the looper clock, not sleeping, is what fires the batch interval.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(waitFor(() -> server.getRequestCount("up") == 1));
        assertTrue(uploaded().containsAll(List.of("ad_event reward_main 1 0", "ad_event reward_main 2 0")));
    }
}
