// Stand-in for the GroMore (Bytedance mediation) ad SDK (ad service, not rebuilt): called members only.
package com.bytedance.msdk.api.fullVideo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;

/**
 * Full-screen video. A load answers on the main looper (a failure for an empty unit id); a show
 * runs show, video complete and close. The serving network is the mediation unit itself, with no
 * price known ("0").
 */
public class TTFullVideoAd {
    private final String adUnitId;

    public TTFullVideoAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadFullAd(AdSlot adSlot, TTFullVideoAdLoadCallback callback) {
        Handler handler = new Handler(Looper.getMainLooper());
        if (TextUtils.isEmpty(adUnitId)) {
            handler.post(() -> callback.onFullVideoLoadFail(new AdError(40006, "ad unit id is empty")));
            return;
        }
        handler.post(callback::onFullVideoAdLoad);
        handler.post(callback::onFullVideoCached);
    }

    public void showFullAd(Activity activity, TTFullVideoAdListener listener) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(listener::onFullVideoAdShow);
        handler.post(listener::onVideoComplete);
        handler.post(listener::onFullVideoAdClosed);
    }

    public String getPreEcpm() {
        return "0";
    }

    public String getAdNetworkRitId() {
        return adUnitId;
    }
}
