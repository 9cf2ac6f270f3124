// Stand-in for the GroMore (Bytedance mediation) ad SDK (ad service, not rebuilt): called members only.
package com.bytedance.msdk.api.nativeAd;

import com.bytedance.msdk.api.AdError;

import java.util.List;

public interface TTNativeAdLoadCallback {
    void onAdLoaded(List<TTNativeAd> ads);

    // Sic: the SDK's spelling.
    void onAdLoadedFial(AdError adError);
}
