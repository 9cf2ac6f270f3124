package com.qb.adsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Handler;

import com.google.gson.JsonParser;

import org.junit.Test;

import java.io.FileReader;
import java.lang.reflect.Field;

public class DynamicParametersTest extends AdSdkTestBase {

    private final StaticParameters staticParameters = new StaticParameters.Builder()
            .setPackageName("com.uu.game").setChannel("test").setAppVersion("1.0").build();
    private final DynamicParameters fallback = new DynamicParameters.Builder().setQbAppId("fallback_app").build();

    @Test
    public void preInitFetchesAndKeepsAppIdsElseFallback() throws Exception {
        DynamicParameterManager manager = DynamicParameterManager.getInstance();
        String ids = JsonParser.parseReader(new FileReader("stubs/adserver/policy.json")).getAsJsonObject().get("getConfig").toString();
        server.set("getConfig", "{}");
        AdSdk.getInstance().preInit(app(), false, staticParameters, fallback);
        fetched(manager);
        assertSame(fallback, AdSdk.getInstance().getRealParameters());

        // A success answer without a data object leaves the fallback too.
        restart(manager);
        server.set("getConfig", "null");
        AdSdk.getInstance().preInit(app(), false, staticParameters, fallback);
        fetched(manager);
        assertSame(fallback, AdSdk.getInstance().getRealParameters());

        restart(manager);
        server.set("getConfig", ids);
        AdSdk.getInstance().preInit(app(), false, staticParameters, fallback);
        fetched(manager);
        assertIds(AdSdk.getInstance().getRealParameters());

        // Next start with the server down: the kept ids.
        restart(manager);
        server.stop();
        try {
            AdSdk.getInstance().preInit(app(), false, staticParameters, fallback);
            fetched(manager);
            assertIds(AdSdk.getInstance().getRealParameters());
        } finally {
            server.start();
        }
    }

    private static void assertIds(DynamicParameters p) {
        assertEquals("qb_app_1 5000001 1110000001 887000003 887000004", p.getQbAppId() + " " + p.getTtAppId() + " "
                + p.getGdtAppId() + " " + p.getGromoreBottomUnitId() + " " + p.getGromoreBottomUnitId2());
    }

    /**
     * Waits until the fetch queued by preInit is over: only the next, delayed one is queued. The queue is
     * looked at first, since a due message keeps it busy and the delayed one is queued after the fetch.
     */
    private static void fetched(DynamicParameterManager manager) throws Exception {
        Field field = DynamicParameterManager.class.getDeclaredField("handler");
        field.setAccessible(true);
        Handler handler = (Handler) field.get(manager);
        long end = System.currentTimeMillis() + 15000;
        while (!(handler.getLooper().getQueue().isIdle() && handler.hasMessages(256))) {
            assertTrue(System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }
}
