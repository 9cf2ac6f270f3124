// Stand-in for the GroMore (Bytedance mediation) ad SDK (ad service, not rebuilt): called members only.
package com.bytedance.msdk.api.interstitial;

import com.bytedance.msdk.api.AdError;

public interface TTInterstitialAdListener {
    void onInterstitialShow();

    void onInterstitialShowFail(AdError adError);

    void onInterstitialAdClick();

    void onInterstitialClosed();
}
