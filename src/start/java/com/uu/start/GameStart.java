/*
 * Runs the app once as a scripted session inside Robolectric and prints what the game is told
 * along the way. It launches StartActivity, follows the intent it started into GameActivity, and
 * grants the permissions. It then plays login and share by handing WeChat SDK responses to
 * WXEntryActivity, and takes each ad format through PluginAd: load, wait until ready, show. Before
 * each step, say() prints the messages that arrived since the previous step, so the output reads
 * as a log split by step headings. The final launch goes through SplashActivity and advances the
 * main looper until GameActivity is the next started activity.
 */
package com.uu.start;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.uu.game.GameActivity;
import com.uu.game.SplashActivity;
import com.uu.game.StartActivity;
import com.uu.AppTestBase;
import com.uu.game.wxapi.WXEntryActivity;
import com.uu.plugin.AdString;
import com.uu.plugin.PluginAd;
import com.uu.plugin.PluginUser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.HashMap;

/**
 * The start: plays Android's and WeChat's part and the game's scripts, and prints every message
 * that reaches the Unity stand-in.
 */
public class GameStart extends AppTestBase {

    /**
     * Length of messages() already printed, so each message is printed once, under the step
     * heading that follows it.
     */
    private int printed;

    @Test
    public void run() {
        Application app = RuntimeEnvironment.getApplication();
        say("launcher opens StartActivity");
        // getNextStartedActivity returns the intent StartActivity started and takes it off
        // Robolectric's queue, so GameActivity is built from that exact intent.
        Robolectric.buildActivity(StartActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        GameActivity game = Robolectric.buildActivity(GameActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();

        say("game: requestPermissions(), the user grants them");
        // Granting before requestPermissions() means the permission check inside it finds them all
        // held.
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.WAKE_LOCK, Manifest.permission.READ_PHONE_STATE);
        game.requestPermissions();

        say("game: login; WeChat answers with an auth code");
        PluginUser.getInstance().login();
        SendAuth.Resp auth = new SendAuth.Resp();
        auth.code = "wx-auth-code";
        // An auth response with a code is WeChat's answer to the login just requested.
        answerFromWeChat(auth);

        say("game: share; WeChat answers success");
        answerFromWeChat(new SendMessageToWX.Resp());

        say("game: ad setup");
        HashMap<String, String> config = new HashMap<>();
        config.put(AdString.USERID, "player-1");
        PluginAd ad = PluginAd.getInstance();
        ad.setup(config);
        // Ad setup answers asynchronously, so no ad is loaded before OnAdInitEvent has reached the
        // messages.
        waitFor(() -> messages().contains("OnAdInitEvent"));

        say("game: rewarded video");
        // Each format follows the same order: load, poll its ready check, show, then idle() before
        // the next say() prints the show's events.
        ad.loadReward("reward_main", null, "level-3");
        waitFor(() -> ad.isRewardReady("reward_main"));
        ad.showReward("reward_main", "level-3");
        idle();

        say("game: interstitial");
        ad.loadInterstitial("inter_main", null, "");
        waitFor(() -> ad.isInterstitialReady("inter_main"));
        ad.showInterstitial("inter_main", "");
        idle();

        say("game: native");
        ad.loadNative("native_main", null, "");
        waitFor(() -> ad.isNativeReady("native_main"));
        ad.showNative("native_main", null, "");
        idle();
        ad.hideNative("native_main");

        say("game: banner");
        ad.loadBanner("banner_main", null, "");
        waitFor(() -> ad.isBannerReady("banner_main"));
        ad.showBanner("banner_main", null, "");
        idle();
        ad.hideBanner("banner_main");
        idle();

        say("launcher again, the permission flow has finished: splash ad, then the game");
        // On this second launch StartActivity starts SplashActivity, whose intent is read back the
        // same way as the first.
        Robolectric.buildActivity(StartActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        Robolectric.buildActivity(SplashActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        // Each poll advances the main looper 100 ms so the splash screen's timed work can run.
        // peekNextStartedActivity leaves the intent queued for the getNextStartedActivity call
        // that prints it.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(app).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(GameActivity.class.getName());
        });
        say("opened: " + shadowOf(app).getNextStartedActivity().getComponent().getShortClassName());
    }

    /**
     * Only create() is run, and resp goes straight to onResp, as the WeChat SDK would deliver it;
     * idle() then lets the posted results reach the game.
     */
    private void answerFromWeChat(com.tencent.mm.opensdk.modelbase.BaseResp resp) {
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).create().get();
        entry.onResp(resp);
        idle();
    }

    /**
     * Math.min guards substring if messages() has become shorter than what was printed. For
     * example, printed 120 and a length of 80 gives substring(80), which prints nothing instead of
     * throwing.
     */
    private void say(String step) {
        idle();
        String all = messages();
        System.out.print(all.substring(Math.min(printed, all.length())));
        printed = all.length();
        System.out.println("== " + step);
    }
}
