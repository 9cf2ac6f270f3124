// Stand-in for the GroMore (Bytedance mediation) ad SDK (ad service, not rebuilt): called members only.
package com.bytedance.msdk.api.nativeAd;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;

import java.util.ArrayList;
import java.util.List;

/**
 * Native (express) ads: loadAd answers on the main looper with the slot's ad count of ads (a
 * failure for an empty unit id).
 */
public class TTUnifiedNativeAd {
    private final Context context;
    private final String adUnitId;

    public TTUnifiedNativeAd(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdSlot adSlot, TTNativeAdLoadCallback callback) {
        Handler handler = new Handler(Looper.getMainLooper());
        if (TextUtils.isEmpty(adUnitId)) {
            handler.post(() -> callback.onAdLoadedFial(new AdError(40006, "ad unit id is empty")));
            return;
        }
        List<TTNativeAd> ads = new ArrayList<>(adSlot.getAdCount());
        for (int i = 0; i < adSlot.getAdCount(); i++) {
            ads.add(new TTNativeAd(context));
        }
        handler.post(() -> callback.onAdLoaded(ads));
    }
}
