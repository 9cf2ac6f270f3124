// Stand-in for the GDT (Tencent Youlianghui) ad SDK (ad service, not rebuilt): called members only.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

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
        load();
    }

    public void loadFullScreenAD() {
        load();
    }

    private void load() {
        if (TextUtils.isEmpty(posId)) {
            post(() -> listener.onNoAD(new AdError(4001, "posId is empty")));
            return;
        }
        post(listener::onADReceive);
        post(listener::onVideoCached);
        post(listener::onRenderSuccess);
    }

    public void show(Activity activity) {
        post(listener::onADOpened);
        post(listener::onADExposure);
        post(listener::onADClosed);
    }

    public void showFullScreenAD(Activity activity) {
        show(activity);
    }

    public void destroy() {
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
