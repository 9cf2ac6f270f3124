package com.uu;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.qb.adsdk.AdSdk;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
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

    /**
     * Robolectric creates the application again for each test in one process, where Android
     * starts a new process: the SDK is set back as a new process has it.
     */
    @After
    public void restartAdSdk() throws Exception {
        restart(AdSdk.getInstance());
    }

    /** As at a new start of the process: the singleton's fields set as a new instance has them. */
    protected static void restart(Object singleton) throws Exception {
        Constructor<?> constructor = singleton.getClass().getDeclaredConstructor();
        constructor.setAccessible(true);
        Object fresh = constructor.newInstance();
        for (Field f : singleton.getClass().getDeclaredFields()) {
            if (!Modifier.isStatic(f.getModifiers())) {
                f.setAccessible(true);
                f.set(singleton, f.get(fresh));
            }
        }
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
