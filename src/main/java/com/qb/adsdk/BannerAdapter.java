/*
 * Loads a 广点通 UnifiedBannerView for one vendor unit and relays its callbacks. load builds the view
 * in an Activity and starts the request, and the first ad receipt reports the adapter itself as
 * the loaded response. show then attaches the app's listener and places the view in a container.
 * Exposure, close and click callbacks reach that listener only after show has set it.
 * setRefreshInterval and destroy act only once load has created the view.
 */
package com.qb.adsdk;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.qb.adsdk.callback.AdBannerResponse;
import com.qb.adsdk.filter.QBAdLog;
import com.qb.adsdk.internal.adapter.AdAdapter;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 广点通 Banner. The adapter object itself is the response passed to onAdapterLoaded; show puts
 * the banner view into the caller's container.
 */
public class BannerAdapter extends AdAdapter<AdBannerResponse.AdBannerInteractionListener, AdBannerResponse> implements AdBannerResponse {

    /**
     * Set by show and read by the banner callbacks, which skip it while it is null.
     */
    private AdBannerInteractionListener interactionListener;

    /**
     * Created in load. It stays null before load, or when the context is not an Activity, and then
     * show, setRefreshInterval and destroy do nothing.
     */
    private UnifiedBannerView bannerView;

    /**
     * The banner receives a new ad on every refresh; only the first receipt reports the load.
     */
    private AtomicBoolean loadNotified = new AtomicBoolean(false);

    @Override
    public void load() {
        QBAdLog.d("GDTBannerAdapter load unitId {}", vendorUnit.getUnitId());

        // The banner view is built with an Activity, so any other context ends the load with an
        // error and no view is created.
        if (!isActivity()) {
            onAdapterError(-400, "不支持非Activity请求广告");
            return;
        }

        bannerView = new UnifiedBannerView((Activity) context, vendorUnit.getUnitId(), new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError adError) {
                int code = adError.getErrorCode();
                String message = adError.getErrorMsg();
                QBAdLog.d("GDTBannerAdapter onError code({}) message({}) = ", code, message);
                // A failed request takes the adapter's error path with the vendor's own code and
                // message.
                onAdapterError(code, message);
            }

            @Override
            public void onADReceive() {
                QBAdLog.d("GDTBannerAdapter onADReceive");
                // getAndSet returns the old value and sets true in one step. The first receipt
                // therefore sees false and reports the load, and every later refresh sees true and
                // is ignored.
                if (!loadNotified.getAndSet(true)) {
                    onAdapterLoaded(BannerAdapter.this);
                }
            }

            // The listener is null-checked because show() may not have assigned it yet.
            @Override
            public void onADExposure() {
                QBAdLog.d("GDTBannerAdapter onADExposure");
                if (interactionListener != null) {
                    interactionListener.onAdShow();
                }
            }

            @Override
            public void onADClosed() {
                QBAdLog.d("GDTBannerAdapter onADClosed");
                if (interactionListener != null) {
                    interactionListener.onAdDismiss();
                }
            }

            @Override
            public void onADClicked() {
                QBAdLog.d("GDTBannerAdapter onADClicked");
                if (interactionListener != null) {
                    interactionListener.onAdClick();
                }
                // The SDK's click report goes out on every click, listener or not, with the banner
                // view as the clicked ad object.
                AdSdk.getInstance().reportAdClick(context, "", vendorUnit, bannerView);
            }

            @Override
            public void onADLeftApplication() {
                QBAdLog.d("GDTBannerAdapter onADLeftApplication");
            }
        });

        // Starts the request. The outcome arrives in onADReceive or onNoAD.
        bannerView.loadAD();
    }

    @Override
    public void show(ViewGroup container, AdBannerInteractionListener listener) {
        // Before load has built the view there is nothing to place.
        if (bannerView == null) {
            return;
        }
        Context context = container.getContext();
        // A finishing Activity makes show a no-op, and the listener stays unset.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        this.interactionListener = listener;
        // A view may have only one parent, so the banner leaves any earlier container first.
        if (bannerView.getParent() != null) {
            ((ViewGroup) bannerView.getParent()).removeView(bannerView);
        }
        // The container is emptied so that the banner is its only child.
        container.removeAllViews();
        container.addView(bannerView);
    }

    @Override
    public void setRefreshInterval(int intervalSeconds) {
        if (bannerView != null) {
            // The interval goes straight to the vendor view. Called before load, it is dropped,
            // not kept for later.
            bannerView.setRefresh(intervalSeconds);
        }
    }

    @Override
    public void destroy() {
        if (bannerView != null) {
            bannerView.destroy();
        }
    }
}
