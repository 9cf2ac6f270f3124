/*
 * Uses a plain Application so AdSdk is never initialised. It checks that a reward load then
 * answers once through onError with NOT_INIT's code, using AdLoaderTest's Result and activity
 * helpers.
 */
package com.qb.adsdk;

import static org.junit.Assert.assertEquals;

import com.qb.adsdk.callback.AdRewarResponse;
import com.qb.adsdk.constant.Err;
import com.uu.AppTestBase;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** A plain Application: nothing initialises AdSdk. */
@Config(application = android.app.Application.class)
public class AdSdkNotInitTest extends AppTestBase {

    @Test
    public void loadBeforeInitAnswersNotInit() {
        AdLoaderTest.Result<AdRewarResponse> r = new AdLoaderTest.Result<>();
        QBAdSDK.loadReward(AdLoaderTest.activity(), "reward_main", null, r);
        // await() requires exactly one answer, so NOT_INIT must not be followed by an onLoaded.
        assertEquals(Err.NOT_INIT.code, r.await().code);
    }
}
