// Stand-in for the Umeng common SDK (analytics service, not served): called members only.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {

    /**
     * Logs the app key and channel the app pre-initialises with.
     */
    public static void preInit(Context context, String appkey, String channel) {
        Log.i("Umeng", "preInit: appkey=" + appkey + ", channel=" + channel);
    }
}
