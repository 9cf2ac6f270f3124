/*
 * Wraps a Baidu splash ad that is drawn into a caller-supplied ViewGroup. load builds request
 * parameters, including the timeout from getTimeout, and creates the splash ad with a listener.
 * onADLoaded reports success and onAdFailed reports code -1 to the base adapter. show stores the
 * listener and renders into the container only after loading has finished.
 */
package com.qb.adsdk.internal.baidu;

import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.qb.adsdk.callback.AdSplashResponse;
import com.qb.adsdk.filter.QBAdLog;
import com.qb.adsdk.internal.adapter.AdAdapter;

public class SplashAdapter extends AdAdapter<AdSplashResponse.AdSplashInteractionListener, AdSplashResponse> implements AdSplashResponse {
    private SplashAd splashAd;

    private boolean loaded;
    private AdSplashResponse.AdSplashInteractionListener listener;

    @Override
    public void load() {
        QBAdLog.d("BdSplashAdapter load unitId {} timeout {}", vendorUnit.getUnitId(), getTimeout());
        // Every extra is passed as a string, so the timeout and boolean flags go through
        // String.valueOf; a timeout of 3000, for example, is sent as "3000".
        RequestParameters.Builder builder = new RequestParameters.Builder();
        builder.setHeight(640);
        builder.setWidth(360);
        builder.addExtra("timeout", String.valueOf(getTimeout()));
        builder.addExtra("fetchAd", String.valueOf(false));
        builder.addExtra("displayDownloadInfo", String.valueOf(true));
        builder.addExtra("use_dialog_frame", String.valueOf(true));
        builder.addExtra("region_click", String.valueOf(true));

        splashAd = new SplashAd(context, vendorUnit.getUnitId(), builder.build(), new SplashInteractionListener() {

            @Override
            public void onAdDismissed() {
                QBAdLog.d("BdSplashAdapter onAdDismissed");
                if (listener != null) {
                    listener.onAdDismiss();
                    // The splash and its landing page each end it: only the first is delivered.
                    listener = null;
                }
            }

            @Override
            public void onAdFailed(String message) {
                QBAdLog.d("BdSplashAdapter onAdFailed {}", message);
                onAdapterError(-1, message);
            }

            @Override
            public void onAdPresent() {
                QBAdLog.d("BdSplashAdapter onAdPresent");
                if (listener != null) {
                    listener.onAdShow();
                }
            }

            @Override
            public void onAdClick() {
                QBAdLog.d("BdSplashAdapter onAdClick");
                if (listener != null) {
                    listener.onAdClick();
                }
            }

            @Override
            public void onADLoaded() {
                QBAdLog.d("BdSplashAdapter onADLoaded");
                loaded = true;
                onAdapterLoaded(SplashAdapter.this);
            }

            @Override
            public void onLpClosed() {
                QBAdLog.d("BdSplashAdapter onLpClosed");
                if (listener != null) {
                    // Same one-shot rule as onAdDismissed: clearing the listener also silences any
                    // later show or click event until show stores a new one.
                    listener.onAdDismiss();
                    listener = null;
                }
            }
        });

        splashAd.load();
    }

    @Override
    public void show(ViewGroup container, AdSplashResponse.AdSplashInteractionListener listener) {
        // The listener is stored before the loaded check, so even when nothing is rendered it
        // receives later vendor events such as dismissal.
        this.listener = listener;
        if (splashAd != null && loaded) {
            splashAd.show(container);
        }
    }
}
