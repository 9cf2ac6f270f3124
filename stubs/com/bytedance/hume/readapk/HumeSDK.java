// Stand-in for Bytedance's Hume channel reader (reads a channel written into the APK signing block): called members only.
package com.bytedance.hume.readapk;

import android.content.Context;

public class HumeSDK {
    /**
     * @return the channel written into the installed APK; this stand-in reads no APK, so none ("")
     */
    public static String getChannel(Context context) {
        return "";
    }
}
