// Stand-in for the Umeng analytics SDK (analytics service, not served): called members only.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

    /**
     * Logs the event instead of sending it to the analytics service.
     */
    public static void onEvent(Context context, String eventId) {
        Log.i("Umeng", "onEvent: " + eventId);
    }
}
