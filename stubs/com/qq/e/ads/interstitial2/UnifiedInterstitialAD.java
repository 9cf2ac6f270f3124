// Stand-in for the GDT (Tencent Youlianghui) ad SDK (ad service, not rebuilt): called members only.
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.managers.GDTADManager;

/**
 * Interstitial / full-screen video. A load answers on the main looper with receive, cached and
 * rendered (no ad for an empty posId); a show opens, exposes and closes the ad.
 */
public class UnifiedInterstitialAD {
    private final String posId;
    private final UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void setVideoOption(VideoOption videoOption) {
    }

    public void setVideoPlayPolicy(int policy) {
    }

    public void loadAD() {
        if (!GDTADManager.noAd(posId, listener::onNoAD)) {
            GDTADManager.post(listener::onADReceive, listener::onVideoCached, listener::onRenderSuccess);
        }
    }

    public void loadFullScreenAD() {
        loadAD();
    }

    public void show(Activity activity) {
        GDTADManager.post(listener::onADOpened, listener::onADExposure, listener::onADClosed);
    }

    public void showFullScreenAD(Activity activity) {
        show(activity);
    }

    public void destroy() {
    }
}
