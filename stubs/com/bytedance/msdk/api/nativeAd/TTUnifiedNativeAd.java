// Stand-in for the GroMore (Bytedance mediation) ad SDK (ad service, not rebuilt): called members only.
package com.bytedance.msdk.api.nativeAd;

import android.content.Context;

import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTMediationAdSdk;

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
        List<TTNativeAd> ads = new ArrayList<>(adSlot.getAdCount());
        for (int i = 0; i < adSlot.getAdCount(); i++) {
            ads.add(new TTNativeAd(context));
        }
        TTMediationAdSdk.load(adUnitId, callback::onAdLoadedFial, () -> callback.onAdLoaded(ads));
    }
}
