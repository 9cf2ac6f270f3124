// Stand-in for the maker's common library (com.linkin.common): logging through android.util.Log, called members only.
package com.linkin.common.util;

import android.util.Log;

public class Logger {

    private static int level = Log.DEBUG;

    /**
     * Lines below this android.util.Log priority are dropped.
     */
    public static void setLevel(int level) {
        Logger.level = level;
    }

    public static void d(String tag, String msg) {
        if (level <= Log.DEBUG) {
            Log.d(tag, msg);
        }
    }
}
