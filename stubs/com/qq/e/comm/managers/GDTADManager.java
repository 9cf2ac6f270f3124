// Stand-in for the GDT (Tencent Youlianghui) ad SDK (ad service, not rebuilt): called members only.
package com.qq.e.comm.managers;

import android.content.Context;
import android.text.TextUtils;

/**
 * Keeps the app id given to initWith; the SDK is initialised once it holds a non-empty one.
 */
public class GDTADManager {
    private static final GDTADManager INSTANCE = new GDTADManager();

    private String appId;

    public static GDTADManager getInstance() {
        return INSTANCE;
    }

    /**
     * @throws IllegalArgumentException for an empty app id, leaving the SDK uninitialised
     */
    public boolean initWith(Context context, String appId) {
        this.appId = appId;
        if (TextUtils.isEmpty(appId)) {
            throw new IllegalArgumentException("GDT appId is empty");
        }
        return true;
    }

    public boolean isInitialized() {
        return !TextUtils.isEmpty(appId);
    }
}
