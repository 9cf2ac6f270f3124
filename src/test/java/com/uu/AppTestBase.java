package com.uu;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.function.BooleanSupplier;

import adserver.AdServer;

/**
 * Starts the ad server stand-in and points the SDK at it before the application is created, and
 * plays the host's part: idling the main looper and reading what reached the Unity stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static AdServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new AdServer();
        System.setProperty("qb.adsdk.server", server.start());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Every message that reached the game, one "object.method: message" a line. */
    protected static String messages() {
        StringBuilder all = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            all.append(item.msg).append('\n');
        }
        return all.toString();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until done holds, giving background HTTP calls time to answer. */
    protected static boolean waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return true;
    }
}
