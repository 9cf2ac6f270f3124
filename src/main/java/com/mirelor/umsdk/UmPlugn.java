package com.mirelor.umsdk;

import android.app.Application;

import com.umeng.commonsdk.UMConfigure;

/**
 * Singleton front of the Umeng analytics SDK.
 */
public class UmPlugn {

    private static final UmPlugn sInstance = new UmPlugn();

    public static UmPlugn getInstance() {
        return sInstance;
    }

    /**
     * Pre-initialises Umeng with the app key and channel from the app's meta-data.
     */
    public void preInit(Application app, String key, String channel) {
        UMConfigure.preInit(app, key, channel);
    }
}
