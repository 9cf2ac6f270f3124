/*
 * Covers the ad plugin when the ad server is unreachable for the whole class. A reward load made
 * before setup ends without sending anything to the game. setup(null) then first reports that
 * load's error and afterwards INIT_FAILED, both carrying AD_CONFIG_ERR's code.
 */
package com.mirelor.goldnum;

import static com.mirelor.goldnum.AdvertisementTest.event;
import static com.mirelor.goldnum.AdvertisementTest.line;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.qb.adsdk.constant.Err;
import com.uu.AppTestBase;
import com.uu.game.GameActivity;
import com.uu.plugin.AdEventId;
import com.uu.plugin.PluginAd;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The ad server is down from before the app starts, so no policy can be had. */
public class AdvertisementNoPolicyTest extends AppTestBase {

    @BeforeClass
    public static void stopServerBeforeTheAppStarts() {
        // A BeforeClass method runs before any test builds GameActivity, so the policy fetch at
        // startup already finds the server stopped.
        server.stop();
    }

    @Test
    public void setupFlushesEarlierEventsThenAnswersInitFailed() {
        Robolectric.buildActivity(GameActivity.class).setup();
        PluginAd ad = PluginAd.getInstance();
        assertTrue(ad.loadReward("reward_main", null, "early"));
        assertTrue(waitFor(() -> !ad.isRewardLoading("reward_main")));
        // No _YoYoAds message yet: before setup, the finished load's outcome is held rather than
        // sent.
        assertFalse(messages().contains("_YoYoAds"));

        ad.setup(null);
        String loadError = line(event("OnAdRewardEvent", AdEventId.REWARD_LOAD_ERROR, "reward_main", "early"));
        assertTrue(messages(), loadError.contains("\"errCode\":\"" + Err.AD_CONFIG_ERR.code + "\""));
        String initFailed = event("OnAdInitEvent", AdEventId.INIT_FAILED, "", null);
        assertTrue(waitFor(() -> line(initFailed).contains("\"errCode\":\"" + Err.AD_CONFIG_ERR.code + "\"")));
        // The held load error must be sent before the INIT_FAILED event.
        assertTrue(messages().indexOf(loadError) < messages().indexOf(initFailed));
    }
}
