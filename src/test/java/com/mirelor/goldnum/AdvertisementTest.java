/*
 * Plays the game's side of the ad plugin. Each test opens GameActivity, calls setup with a user
 * id, and waits for INIT_SUCCEESS. It then loads and shows one format and checks the messages the
 * plugin sends to the game. event() builds the expected start of a message, and line() finds the
 * whole message so fields after that start, such as errCode, can be checked. Native and banner
 * tests also check the container view the ad is put into.
 */
package com.mirelor.goldnum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.qb.adsdk.constant.Err;
import com.uu.AppTestBase;
import com.uu.game.GameActivity;
import com.uu.plugin.AdEventId;
import com.uu.plugin.AdString;
import com.uu.plugin.PluginAd;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashMap;

public class AdvertisementTest extends AppTestBase {

    private final PluginAd ad = PluginAd.getInstance();

    /** The start of what reaches the game for one ad event. */
    static String event(String method, AdEventId id, String placement, String extra) {
        // The event id is the enum's ordinal, so reordering AdEventId changes the expected text.
        // For example, placement "banner_main" with extra "b" yields
        // ,"placementId":"banner_main","extra":"b" and no closing brace, so later fields may
        // follow. A null extra leaves the extra field out.
        return "_YoYoAds." + method + ": {\"eventId\":" + id.ordinal() + ",\"placementId\":\"" + placement + "\""
                + (extra == null ? "" : ",\"extra\":\"" + extra + "\"");
    }

    /** The first message that starts with start, or "". */
    static String line(String start) {
        // Messages are split on newlines, so each message is taken to be one line.
        for (String line : messages().split("\n")) {
            if (line.startsWith(start)) {
                return line;
            }
        }
        // With no match the empty result makes a later contains() check fail instead of throwing.
        return "";
    }

    /** Opens the game screen (containers, game context) and sets the plugin up as the game does. */
    private void startGame() {
        Robolectric.buildActivity(GameActivity.class).setup();
        HashMap<String, String> config = new HashMap<>();
        config.put(AdString.USERID, "player-1");
        ad.setup(config);
        // Every test needs a successful init, so startGame fails here if INIT_SUCCEESS never
        // arrives.
        assertTrue(waitFor(() -> messages().contains(event("OnAdInitEvent", AdEventId.INIT_SUCCEESS, "", null))));
    }

    @Test
    public void rewardedVideoLoadsShowsAndSendsItsEventsWithTheShowExtra() {
        startGame();
        assertTrue(ad.loadReward("reward_main", null, "load"));
        // Loading is reported straight after loadReward returns, because the load finishes later.
        assertTrue(ad.isRewardLoading("reward_main"));
        assertTrue(waitFor(() -> ad.isRewardReady("reward_main")));
        assertTrue(messages().contains(event("OnAdRewardEvent", AdEventId.REWARD_LOADED, "reward_main", "load")));

        // The show uses extra "show" while the load used "load", so the events checked below must
        // carry the show's extra.
        assertTrue(ad.showReward("reward_main", "show"));
        idle();
        String all = messages();
        int at = -1;
        // at holds the previous event's index and starts at -1. Each event must be found after it,
        // so the four must appear in this order, and a missing one (indexOf -1) fails.
        for (AdEventId id : new AdEventId[] {AdEventId.REWARD_SHOW, AdEventId.REWARD_COMPLETE,
                AdEventId.REWARD_GAIN, AdEventId.REWARD_DISMISS}) {
            int next = all.indexOf(event("OnAdRewardEvent", id, "reward_main", "show"));
            assertTrue(id + " in order:\n" + all, next > at);
            at = next;
        }
        // A shown reward is used up, so it is not ready again without a new load.
        assertFalse(ad.isRewardReady("reward_main"));
    }

    @Test
    public void interstitialAndNativeLoadAndShowNativeInItsContainerUntilHidden() {
        startGame();
        ad.loadInterstitial("inter_main", null, "i");
        assertTrue(waitFor(() -> ad.isInterstitialReady("inter_main")));
        assertTrue(ad.showInterstitial("inter_main", "i"));
        idle();
        assertTrue(messages().contains(event("OnAdInterstitialEvent", AdEventId.INTERSTITIAL_SHOW, "inter_main", "i")));

        // Fetched before loading, so the checks after show and hide refer to the same view.
        ViewGroup box = ad.getNativeContainer("native_main");
        ad.loadNative("native_main", null, "n");
        assertTrue(waitFor(() -> ad.isNativeReady("native_main")));
        assertTrue(ad.showNative("native_main", null, "n"));
        idle();
        assertTrue(messages().contains(event("OnAdNativeEvent", AdEventId.NATIVE_SHOW, "native_main", "n")));
        assertEquals(View.VISIBLE, box.getVisibility());
        assertEquals(1, box.getChildCount());

        // hideNative both hides the container and removes the ad view from it.
        ad.hideNative("native_main");
        assertEquals(View.GONE, box.getVisibility());
        assertEquals(0, box.getChildCount());
    }

    @Test
    public void bannerShowsInItsContainerAndHidesAndAnUnknownPlacementSendsLoadErrorWithItsCode() {
        startGame();
        ViewGroup box = ad.getBannerContainer("banner_main");
        assertTrue(ad.loadBanner("banner_main", null, "b"));
        assertTrue(ad.isBannerLoading("banner_main"));
        // A second load of a placement that is still loading is refused with false.
        assertFalse(ad.loadBanner("banner_main", null, "b"));
        assertTrue(waitFor(() -> ad.isBannerReady("banner_main")));
        assertFalse(ad.isBannerLoading("banner_main"));
        assertTrue(messages().contains(event("OnAdBannerEvent", AdEventId.BANNER_LOADED, "banner_main", "b")));

        assertTrue(ad.showBanner("banner_main", null, "b"));
        idle();
        assertTrue(messages().contains(event("OnAdBannerEvent", AdEventId.BANNER_SHOW, "banner_main", "b")));
        assertEquals(View.VISIBLE, box.getVisibility());
        assertTrue(box.getChildAt(0).isAttachedToWindow());
        // hideBanner only hides: the next show needs no new load, and the ad view stays a child of
        // the same container.
        ad.hideBanner("banner_main");
        assertEquals(View.GONE, box.getVisibility());
        assertTrue(ad.showBanner("banner_main", null, "again"));
        assertEquals(View.VISIBLE, box.getVisibility());
        assertSame(box, box.getChildAt(0).getParent());

        // "nowhere" has no enabled unit; its load ends without a ready ad, and BANNER_LOAD_ERROR
        // carries UNIT_DISABLE's code.
        ad.loadBanner("nowhere", null, "x");
        assertTrue(waitFor(() -> !ad.isBannerLoading("nowhere")));
        assertFalse(ad.isBannerReady("nowhere"));
        assertTrue(line(event("OnAdBannerEvent", AdEventId.BANNER_LOAD_ERROR, "nowhere", "x"))
                .contains("\"errCode\":\"" + Err.UNIT_DISABLE.code + "\""));
    }
}
