/*
 * Drives the app's screens as a user would. StartActivity decides the next screen, GameActivity
 * runs its permission rounds, and SplashActivity shows its ad and moves on. After a long stay in
 * the background, the game goes back through StartActivity. The helpers build a screen, read the
 * intent it started, and answer permission requests as the framework does.
 */
package com.uu.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;

import com.unity3d.player.R;
import com.uu.AppTestBase;
import com.uu.plugin.PluginAd;
import com.uu.plugin.Plugins;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** com.uu.game is instrumented so that GameActivity's System.currentTimeMillis follows Robolectric's clock. */
@Config(instrumentedPackages = "com.uu.game")
public class AppShellTest extends AppTestBase {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts StartActivity with the intent and returns the intent it opens the next screen with. */
    private Intent launch(Intent intent) {
        // setup runs create, start and resume. StartActivity must already be finishing and must
        // have started the next screen for result.
        StartActivity start = Robolectric.buildActivity(StartActivity.class, intent).setup().get();
        assertTrue(start.isFinishing());
        return shadowOf(start).getNextStartedActivityForResult().intent;
    }

    private static String name(Intent intent) {
        // A null intent gives null, so a missing start can be checked with assertNull.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private void setGranted() {
        // Writes the "granted" flag into the preferences file named GameActivity. commit writes
        // synchronously, so the flag is stored before the next activity is built.
        app.getSharedPreferences("GameActivity", Context.MODE_PRIVATE).edit().putBoolean("granted", true).commit();
    }

    /** Answers the pending permission request as Android does; returns the permissions it asked for. */
    private static List<String> answer(GameActivity game, int... results) {
        // The permission request shows up as an activity started for result. The results are sent
        // back with the same names, one result per name in order. For example, the names
        // WRITE_EXTERNAL_STORAGE and READ_PHONE_STATE with GRANTED and DENIED grant only the
        // first.
        Intent request = shadowOf(game).getNextStartedActivityForResult().intent;
        String[] names = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        shadowOf(game).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        return Arrays.asList(names);
    }

    @Test
    public void launcherOpensGameThenSplashOncePermissionFlowHasFinished() {
        Intent first = launch(new Intent(Intent.ACTION_MAIN));
        assertEquals(GameActivity.class.getName(), name(first));
        GameActivity game = Robolectric.buildActivity(GameActivity.class, first).setup().get();

        // With these four granted, only the storage and phone-state permissions are left to ask
        // for.
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.WAKE_LOCK);
        game.requestPermissions();
        // Granted ones are not asked for; denied ones are asked again until the third denied round.
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE),
                answer(game, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED));
        // The second round asks again only for the permission denied in the first round.
        assertEquals(Arrays.asList(Manifest.permission.READ_PHONE_STATE), answer(game, PackageManager.PERMISSION_DENIED));
        // While the permission flow is still open, the launcher keeps opening the game screen.
        assertEquals(GameActivity.class.getName(), name(launch(new Intent(Intent.ACTION_MAIN))));
        answer(game, PackageManager.PERMISSION_DENIED);
        // After the third denial, no further request is started.
        assertNull(shadowOf(game).getNextStartedActivityForResult());

        Intent next = launch(new Intent(Intent.ACTION_MAIN));
        assertEquals(SplashActivity.class.getName(), name(next));
        // The intent carries no FROM_GAME extra, so the default 0 is read.
        assertEquals(0, next.getIntExtra("FROM_GAME", 0));
    }

    @Test
    public void splashWithoutPlacementOrWithFailingOneGoesStraightOn() {
        // The app's own metaData bundle is changed in place. The finally block puts the id back so
        // later tests see it.
        Bundle meta = Plugins.getAppInfo().metaData;
        String id = meta.getString("AD_SPLASH_ID");
        try {
            meta.remove("AD_SPLASH_ID");
            Robolectric.buildActivity(SplashActivity.class).setup();
            // Without a placement id, GameActivity is started at once, with no waiting.
            assertEquals(GameActivity.class.getName(), name(shadowOf(app).getNextStartedActivity()));

            meta.putString("AD_SPLASH_ID", "no_such_placement");
            Robolectric.buildActivity(SplashActivity.class).setup();
            // With an unknown placement, the load fails asynchronously, so the test waits for the
            // start.
            assertTrue(waitFor(() -> shadowOf(app).peekNextStartedActivity() != null));
            assertEquals(GameActivity.class.getName(), name(shadowOf(app).getNextStartedActivity()));
        } finally {
            meta.putString("AD_SPLASH_ID", id);
        }
    }

    /** Starts the splash, waits for its ad to load and runs tasks until the delayed show has drawn it. */
    private static SplashActivity showSplash(Intent intent) {
        // Clearing the log means the tag check below sees only this splash's entries.
        ShadowLog.clear();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        assertTrue(waitFor(() -> !ShadowLog.getLogsForTag("uu_SplashAd").isEmpty()));
        ViewGroup container = splash.findViewById(R.id.splash_ad_container);
        assertTrue(waitFor(() -> {
            // Runs one task at a time and stops as soon as the ad view is in the container, before
            // any later task can run.
            shadowOf(Looper.getMainLooper()).runOneTask();
            return container.getChildCount() == 1;
        }));
        return splash;
    }

    @Test
    public void splashShowsAdThenOpensGameOrOnlyFinishesWhenFromGame() {
        showSplash(new Intent(app, SplashActivity.class));
        // While the ad is showing, nothing has been started yet. Idling runs the rest, which opens
        // the game.
        assertNull(shadowOf(app).peekNextStartedActivity());
        idle();
        assertEquals(GameActivity.class.getName(), name(shadowOf(app).getNextStartedActivity()));

        SplashActivity splash = showSplash(new Intent(app, SplashActivity.class).putExtra("FROM_GAME", 1));
        // When opened from the game, the splash ends by finishing itself instead of starting
        // another screen.
        assertFalse(splash.isFinishing());
        idle();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void gameScreenOpensSplashAfterTwoMinutesInBackground() {
        setGranted();
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        ViewGroup content = game.get().findViewById(android.R.id.content);
        // The banner container and the native container both sit directly in the game screen's
        // content view.
        assertSame(content, PluginAd.getInstance().getBannerContainer().getParent());
        assertSame(content, PluginAd.getInstance().getNativeContainer("native_main").getParent());

        game.pause();
        // 90 seconds in the background is under two minutes, so resuming starts nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(90));
        game.resume();
        assertNull(shadowOf(app).getNextStartedActivity());

        game.pause();
        // 150 seconds is over two minutes, so resuming starts StartActivity with FROM_GAME set to
        // 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(150));
        game.resume();
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), name(back));
        assertEquals(1, back.getIntExtra("FROM_GAME", 0));

        // StartActivity passes FROM_GAME on to the splash it opens.
        Intent splash = launch(back);
        assertEquals(SplashActivity.class.getName(), name(splash));
        assertEquals(1, splash.getIntExtra("FROM_GAME", 0));
    }
}
