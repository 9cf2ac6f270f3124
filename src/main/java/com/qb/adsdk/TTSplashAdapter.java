/*
 * Loads a splash ad through the ByteDance open ad SDK and, once loaded, shows its view in a
 * container supplied by the caller. Load errors, a null ad and the SDK timeout all go to
 * adListener.onError with the unit id. A loaded ad is kept and passed to onAdapterLoaded. show
 * maps click, show, skip and time-over events to the AdSplashInteractionListener, and both skip
 * and time-over count as a dismissal.
 */
package com.qb.adsdk;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.qb.adsdk.callback.AdSplashResponse;
import com.qb.adsdk.filter.QBAdLog;
import com.qb.adsdk.internal.adapter.AdAdapter;

/**
 * 穿山甲开屏广告
 */
public class TTSplashAdapter extends AdAdapter<AdSplashResponse.AdSplashInteractionListener, AdSplashResponse> implements AdSplashResponse {

    private TTSplashAd splashAd;

    @Override
    public void load() {
        QBAdLog.d("TTSplashAd load unitId {} timeout {}", vendorUnit.getUnitId(), getTimeout());

        final TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(context);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(vendorUnit.getUnitId())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();

        adNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String msg) {
                QBAdLog.d("TTSplashAdapter onError code({}) message({}) = ", code, msg);
                // Errors go straight to adListener here rather than through onAdapterError.
                adListener.onError(vendorUnit.getUnitId(), code, msg);
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                QBAdLog.d("TTSplashAdapter onAdLoad");
                if (ad == null) {
                    // A null ad is treated as a failure with code -20000.
                    adListener.onError(vendorUnit.getUnitId(), -20000, "");
                    return;
                }
                splashAd = ad;

                onAdapterLoaded(TTSplashAdapter.this);
            }

            @Override
            public void onTimeout() {
                QBAdLog.d("TTSplashAdapter onTimeout");
                // The SDK's own timeout is reported as code -30000.
                adListener.onError(vendorUnit.getUnitId(), -30000, "拉取广告超时");
            }
        }, getTimeout());
    }

    /**
     * Relies on a prior successful load, since splashAd is set only in onSplashAdLoad.
     */
    @Override
    public void show(ViewGroup container, final AdSplashResponse.AdSplashInteractionListener listener) {

        splashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {

            @Override
            public void onAdClicked(View view, int type) {
                QBAdLog.d("TTSplashAdapter onAdClicked");

                listener.onAdClick();

                AdSdk.getInstance().reportAdClick(context, "", vendorUnit, splashAd);
            }

            @Override
            public void onAdShow(View view, int type) {
                QBAdLog.d("TTSplashAdapter onAdShow");

                listener.onAdShow();
            }

            @Override
            public void onAdSkip() {
                QBAdLog.d("TTSplashAdapter onAdSkip");

                listener.onAdDismiss();
            }

            @Override
            public void onAdTimeOver() {
                QBAdLog.d("TTSplashAdapter onAdTimeOver");

                listener.onAdDismiss();
            }
        });
        View splashView = splashAd.getSplashView();
        // The container is cleared first so the splash view is its only child.
        container.removeAllViews();
        container.addView(splashView);
    }
}
