/*
 * Loads one splash ad through the KsAdSDK load manager and acts as its own AdSplashResponse. load
 * checks for a load manager and a numeric non-zero unit id. A loaded ad is stored in
 * splashScreenAd and reported through onAdapterLoaded, while a null ad goes to adListener with
 * -99. show asks the stored ad for a view tied to an interaction listener and fills the container
 * with that view. The SDK's skip and show-end events both reach the caller as onAdDismiss.
 */
package com.qb.adsdk.internal.ks;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.qb.adsdk.callback.AdSplashResponse;
import com.qb.adsdk.filter.QBAdLog;
import com.qb.adsdk.internal.adapter.AdAdapter;
import com.qb.adsdk.util.ActivityUtils;

public class KsSplashAdapter extends AdAdapter<AdSplashResponse.AdSplashInteractionListener, AdSplashResponse>
        implements AdSplashResponse {

    /**
     * Set only by a successful load; show returns early while it is null.
     */
    private KsSplashScreenAd splashScreenAd;

    @Override
    public void load() {
        // The timeout is only logged here and is not applied to the scene.
        QBAdLog.d("ksSplashAdapter load unitId {} timeout {}", vendorUnit.getUnitId(), getTimeout());
        KsLoadManager loadManager = KsAdSDK.getLoadManager();
        if (loadManager == null) {
            onAdapterError(-98, "广告配置代码位id异常");
            return;
        }
        // A null or non-numeric id fails parsing and stays 0, so it is rejected with -98 like an
        // id of "0".
        long unitId = 0L;
        try {
            unitId = Long.parseLong(vendorUnit.getUnitId());
        } catch (Exception ignored) {
        }
        if (unitId == 0) {
            onAdapterError(-98, "广告配置代码位id异常");
            return;
        }
        loadManager.loadSplashScreenAd(new KsScene.Builder(unitId).build(), new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int code, String message) {
                QBAdLog.d("ksSplashAdapter onError code({}) message({}) = ", code, message);
                onAdapterError(code, message);
            }

            @Override
            public void onRequestResult(int adNumber) {
                QBAdLog.d("ksSplashAdapter onRequestResult {}", adNumber);
            }

            @Override
            public void onSplashScreenAdLoad(KsSplashScreenAd ksSplashScreenAd) {
                QBAdLog.d("ksSplashAdapter onSplashScreenAdLoad {}", ksSplashScreenAd);
                // A null ad is reported to adListener with a null unit id rather than through
                // onAdapterError.
                if (ksSplashScreenAd == null) {
                    adListener.onError(null,-99,"没有广告");
                } else {
                    splashScreenAd = ksSplashScreenAd;
                    onAdapterLoaded(KsSplashAdapter.this);
                }
            }
        });
    }

    @Override
    public void show(ViewGroup container, AdSplashInteractionListener interactionListener) {
        // Neither early return tells the listener anything, so a caller cannot tell them from a
        // show still in progress.
        if (splashScreenAd == null) {
            return;
        }
        Context context = container.getContext();
        // Only an Activity context is checked for availability; any other kind of context passes
        // through.
        if (context instanceof Activity && !ActivityUtils.isAvailable((Activity) context)) {
            return;
        }

        // interactionListener may be null, so each forwarding callback checks it first.
        View splashView = splashScreenAd.getView(context, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            @Override
            public void onAdClicked() {
                QBAdLog.d("ksSplashAdapter onAdClicked");
                if (interactionListener != null) {
                    interactionListener.onAdClick();
                }
            }

            @Override
            public void onAdShowEnd() {
                QBAdLog.d("ksSplashAdapter onAdShowEnd");
                if (interactionListener != null) {
                    interactionListener.onAdDismiss();
                }
            }

            @Override
            public void onAdShowError(int code, String extra) {
                QBAdLog.d("ksSplashAdapter onAdShowError {} {}", code, extra);
                if (interactionListener != null){
                    interactionListener.onAdShowError(code,extra);
                }
            }

            @Override
            public void onAdShowStart() {
                QBAdLog.d("ksSplashAdapter onAdShowStart");
                if (interactionListener != null) {
                    interactionListener.onAdShow();
                }
            }

            // The download tips dialog events are only logged and have no listener counterpart.
            @Override
            public void onDownloadTipsDialogCancel() {
                QBAdLog.d("ksSplashAdapter onDownloadTipsDialogCancel");
            }

            @Override
            public void onDownloadTipsDialogDismiss() {
                QBAdLog.d("ksSplashAdapter onDownloadTipsDialogDismiss");
            }

            @Override
            public void onDownloadTipsDialogShow() {
                QBAdLog.d("ksSplashAdapter onDownloadTipsDialogShow");
            }

            // A skip and a normal end both map to onAdDismiss, so the caller cannot tell them
            // apart.
            @Override
            public void onSkippedAd() {
                QBAdLog.d("ksSplashAdapter onSkippedAd");
                if (interactionListener != null) {
                    interactionListener.onAdDismiss();
                }
            }
        });
        // No view, e.g. for an expired ad or a failed render, is a show error.
        if (splashView == null) {
            if (interactionListener != null) {
                interactionListener.onAdShowError(-20001, "广告渲染失败");
            }
            return;
        }
        // Clearing the container first leaves the splash view as its only child, and MATCH_PARENT
        // makes it fill the container.
        container.removeAllViews();
        splashView.setLayoutParams(
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(splashView);
    }
}
