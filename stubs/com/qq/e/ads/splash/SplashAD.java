// Stand-in for the GDT (Tencent Youlianghui) ad SDK (ad service, not rebuilt): called members only.
package com.qq.e.ads.splash;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.managers.GDTADManager;

/**
 * Splash ad. fetchAdOnly answers on the main looper with loaded (no ad for an empty posId);
 * showAd draws a plain view into the container and runs present, exposure and dismissed.
 */
public class SplashAD {
    /** How long a fetched splash stays valid. */
    private static final long VALID_MS = 30 * 60 * 1000L;

    private final Context context;
    private final String posId;
    private final SplashADListener listener;

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAdOnly() {
        if (!GDTADManager.noAd(posId, listener::onNoAD)) {
            long expireTimestamp = SystemClock.elapsedRealtime() + VALID_MS;
            GDTADManager.post(() -> listener.onADLoaded(expireTimestamp));
        }
    }

    public void showAd(ViewGroup container) {
        container.removeAllViews();
        container.addView(new View(context),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        GDTADManager.post(listener::onADPresent, listener::onADExposure, listener::onADDismissed);
    }
}
