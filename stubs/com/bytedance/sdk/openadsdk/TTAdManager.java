// Stand-in for the Pangle (CSJ, Bytedance) ad SDK (ad service, not rebuilt): called members only.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    public String getSDKVersion() {
        return "stand-in";
    }
}
