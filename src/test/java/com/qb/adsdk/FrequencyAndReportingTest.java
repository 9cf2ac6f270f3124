/*
 * Checks per-slot frequency limits and event reporting. A slot asked for within its minimum
 * interval, or past its maximum count, answers ERR_CACHE_NULL and uploads status 20 with code -100
 * or status 21 with code -101. A ylh ad click is stored in the t_a_c table and uploaded after the
 * load events. ClickReporter is restarted before each test, so counts from earlier tests do not
 * carry over.
 */
package com.qb.adsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.qb.adsdk.callback.AdRewarResponse;
import com.qb.adsdk.constant.ErrConstant;

import org.junit.Before;
import org.junit.Test;

import java.util.List;

public class FrequencyAndReportingTest extends AdSdkTestBase {

    @Before
    public void newProcess() throws Exception {
        restart(ClickReporter.getInstance());
    }

    @Test
    public void slotRefusedWithinMinIntervalAndPastMaxCount() throws Exception {
        assertTrue(waitFor(() -> AdSdk.getInstance().isAdUnitEnable("reward_interval")));
        showReward("reward_interval");
        assertEquals(ErrConstant.ERR_CACHE_NULL.code, loadReward("reward_interval"));
        // A real 2.1 second sleep lets reward_interval load again, so this interval is measured in
        // wall time.
        Thread.sleep(2100);
        assertTrue(loadReward("reward_interval") instanceof AdRewarResponse);

        showReward("reward_count");
        assertEquals(ErrConstant.ERR_CACHE_NULL.code, loadReward("reward_count"));
        assertTrue(waitFor(() -> uploaded().containsAll(List.of("ad_event reward_interval 20 -100", "ad_event reward_count 21 -101"))));
        // reward_count is refused for its count only, never for the interval.
        assertFalse(uploaded().contains("ad_event reward_count 20 -100"));
    }

    @Test
    public void ylhLoadAndClickAreRecordedAndReported() {
        Object ad = loadReward("reward_main");
        AdSdk.getInstance().reportAdClick(app(), "", AdSdk.getInstance().getAdPolicyManager().getVendorUnitConfig("reward_main", 0, 0), ad);
        idle();
        // The stored row joins slot, ad type, vendor and vendor unit, read here as one
        // space-separated string.
        try (Cursor c = new DatabaseHelper(app()).getReadableDatabase().rawQuery("select u, ty, v, vu from t_a_c", null)) {
            assertTrue(c.moveToFirst());
            assertEquals("reward_main reward_video ylh 1000002", c.getString(0) + " " + c.getString(1) + " " + c.getString(2) + " " + c.getString(3));
        }
        assertTrue(waitFor(() -> uploaded().containsAll(List.of("ad_event reward_main 1 0", "ad_event reward_main 2 0", "ad_click reward_main"))));
    }
}
