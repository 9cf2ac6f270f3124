/*
 * Loads a 广点通 splash ad in two steps. load builds a SplashAD with the unit id and timeout and only
 * fetches it, reporting success or failure through onAdapterLoaded or onAdapterError. show later
 * draws the fetched ad into the caller's container. The SDK listener forwards exposure, click and
 * dismiss to the interaction listener that show stores.
 */
package com.qb.adsdk;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.qb.adsdk.callback.AdSplashResponse;
import com.qb.adsdk.filter.QBAdLog;
import com.qb.adsdk.internal.adapter.AdAdapter;
import com.qb.adsdk.util.ActivityUtils;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

/**
 * 广点通开屏. load only fetches the ad; show draws it into the caller's container. The adapter
 * object itself is the response passed to onAdapterLoaded.
 */
public class SplashAdapter extends AdAdapter<AdSplashResponse.AdSplashInteractionListener, AdSplashResponse> implements AdSplashResponse {

    /**
     * Stays null until a show gets past its checks, so events before that reach no app listener.
     */
    private AdSplashInteractionListener interactionListener;

    /**
     * Set by load; while it is null, show does nothing.
     */
    private SplashAD splashAd;

    @Override
    public void load() {
        QBAdLog.d("GDTSplashAdapter load unitId {} timeout {}", vendorUnit.getUnitId(), getTimeout());

        splashAd = new SplashAD(context, vendorUnit.getUnitId(), new SplashADListener() {
            @Override
            public void onADLoaded(long expireTimestamp) {
                QBAdLog.d("GDTSplashAdapter onADLoaded expireTimestamp {}", expireTimestamp);
                // The adapter itself is the loaded response, so the caller later calls show on
                // this same object.
                onAdapterLoaded(SplashAdapter.this);
            }

            @Override
            public void onNoAD(AdError adError) {
                int code = adError.getErrorCode();
                String message = adError.getErrorMsg();
                QBAdLog.d("GDTSplashAdapter onError code({}) message({}) = ", code, message);
                onAdapterError(code, message);
            }

            @Override
            public void onADPresent() {
                QBAdLog.d("GDTSplashAdapter onADPresent");
            }

            // The listener is null-checked because show() may not have assigned it yet.
            @Override
            public void onADExposure() {
                QBAdLog.d("GDTSplashAdapter onADExposure");
                if (interactionListener != null) {
                    interactionListener.onAdShow();
                }
            }

            @Override
            public void onADClicked() {
                QBAdLog.d("GDTSplashAdapter onADClicked");
                if (interactionListener != null) {
                    interactionListener.onAdClick();
                }
                // The click is reported to AdSdk after the app's listener, with an empty string
                // and the SplashAD object, whether or not a listener is set.
                AdSdk.getInstance().reportAdClick(context, "", vendorUnit, splashAd);
            }

            @Override
            public void onADTick(long millisUntilFinished) {
            }

            // Both a skip and the end of the countdown arrive here.
            @Override
            public void onADDismissed() {
                QBAdLog.d("GDTSplashAdapter onADDismissed");
                if (interactionListener != null) {
                    interactionListener.onAdDismiss();
                }
            }
        }, getTimeout());

        // Fetching without showing keeps the ad off screen until show supplies a container.
        splashAd.fetchAdOnly();
    }

    @Override
    public void show(ViewGroup container, AdSplashInteractionListener listener) {
        if (splashAd == null) {
            return;
        }
        Context context = container.getContext();
        // Nothing is shown when the container's Activity is not available according to
        // ActivityUtils; the listener is then not stored either.
        if (context instanceof Activity && !ActivityUtils.isAvailable((Activity) context)) {
            return;
        }
        this.interactionListener = listener;
        splashAd.showAd(container);
    }
}
