// Stand-in for the GDT (Tencent Youlianghui) ad SDK (ad service, not rebuilt): called members only.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.comm.managers.GDTADManager;

/**
 * Banner view. loadAD answers on the main looper with receive, drawing a plain view into the
 * banner (no ad for an empty posId); once the banner is attached to a window it is exposed.
 */
public class UnifiedBannerView extends FrameLayout {
    private final String posId;
    private final UnifiedBannerADListener listener;
    private boolean received;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        if (GDTADManager.noAd(posId, listener::onNoAD)) {
            return;
        }
        GDTADManager.post(() -> {
            removeAllViews();
            addView(new View(getContext()), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            received = true;
            listener.onADReceive();
        });
    }

    /**
     * Banners reload on their own every refreshSeconds; the stand-in keeps the first ad.
     */
    public void setRefresh(int refreshSeconds) {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (received) {
            GDTADManager.post(listener::onADExposure);
        }
    }

    public void destroy() {
        removeAllViews();
        received = false;
    }
}
