/*
 * Loads an interstitial ad from KsAdSDK and shows it in an Activity, with the adapter acting as
 * its own response object. load checks the load manager and a nonzero numeric unit id, keeps the
 * first ad returned and passes this adapter to onAdapterLoaded. show returns nothing and does
 * nothing if no ad is held or the Activity is unavailable. Otherwise it binds an interaction
 * listener and starts the ad with sound.
 */
package com.qb.adsdk.internal.ks;

import android.app.Activity;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.qb.adsdk.callback.AdInterstitialResponse;
import com.qb.adsdk.filter.QBAdLog;
import com.qb.adsdk.internal.adapter.AdAdapter;
import com.qb.adsdk.util.ActivityUtils;

import java.util.List;

public class KsInterstitialAdapter extends AdAdapter<AdInterstitialResponse.AdInterstitialInteractionListener, AdInterstitialResponse> implements AdInterstitialResponse {
    private KsInterstitialAd interstitialAd;

    @Override
    public void load() {
        QBAdLog.d("KsInterstitialAdapter load unitId {} timeout {}", vendorUnit.getUnitId(), getTimeout());
        KsLoadManager loadManager = KsAdSDK.getLoadManager();
        if (loadManager == null) {
            this.onAdapterError(-98, "广告配置代码位id异常");
            return;
        }
        // Both a missing load manager and a unit id that is not a nonzero long end in code -98;
        // unparseable text leaves posId at 0.
        long posId = 0;
        try {
            posId = Long.parseLong(vendorUnit.getUnitId());
        } catch (Exception e) {
        }
        if (posId == 0) {
            onAdapterError(-98, "广告配置代码位id异常");
            return;
        }
        KsScene scene = new KsScene.Builder(posId)
                .build();
        loadManager.loadInterstitialAd(scene, new KsLoadManager.InterstitialAdListener() {
            @Override
            public void onError(int code, String message) {
                QBAdLog.d("KsInterstitialAdapter onError code({}) message({}) = ", code, message);
                // Unlike the empty-result case below, SDK load errors go directly to
                // adListener.onError with the configured unit id instead of through
                // onAdapterError.
                adListener.onError(vendorUnit.getUnitId(), code, message);
            }

            @Override
            public void onRequestResult(int adNumber) {
                QBAdLog.d("KsInterstitialAdapter onRequestResult {}", adNumber);
            }

            @Override
            public void onInterstitialAdLoad(List<KsInterstitialAd> interstitialAdList) {
                QBAdLog.d("KsInterstitialAdapter onInterstitialAdLoad size" + (interstitialAdList == null ? 0 : interstitialAdList.size()));
                // A null or empty list counts as no fill (-30002); otherwise only the first ad is
                // kept.
                if (interstitialAdList == null || interstitialAdList.isEmpty()) {
                    onAdapterError(-30002, "暂无广告");
                    return;
                }
                interstitialAd = interstitialAdList.get(0);
                onAdapterLoaded(KsInterstitialAdapter.this);
            }
        });

    }

    @Override
    public void show(Activity activity, AdInterstitialResponse.AdInterstitialInteractionListener listener) {
        if (interstitialAd == null) {
            return;
        }
        if (!ActivityUtils.isAvailable(activity)) {
            return;
        }

        // Click, page dismiss, video error and show reach the listener when it is non-null. Play
        // start, play end, skip and close are only logged, so callers learn of a close only
        // through onPageDismiss.
        interstitialAd.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
            @Override
            public void onAdClicked() {
                QBAdLog.d("KsInterstitialAdapter onAdClicked");
                if (listener != null) {
                    listener.onAdClick();
                }
            }

            @Override
            public void onPageDismiss() {
                QBAdLog.d("KsInterstitialAdapter onPageDismiss");
                if (listener != null) {
                    listener.onAdDismiss();
                }
            }

            @Override
            public void onVideoPlayError(int what, int extra) {
                QBAdLog.d("KsInterstitialAdapter onVideoPlayError {} {}", what, extra);
                if (listener != null) {
                    // Player errors map to -30001, ignoring the what and extra values.
                    listener.onAdShowError(-30001, "视频错误");
                }
            }

            @Override
            public void onVideoPlayEnd() {
                QBAdLog.d("KsInterstitialAdapter onVideoPlayEnd");
            }

            @Override
            public void onVideoPlayStart() {
                QBAdLog.d("KsInterstitialAdapter onVideoPlayStart");
            }

            @Override
            public void onSkippedAd() {
                QBAdLog.d("KsInterstitialAdapter onSkippedAd");
            }

            @Override
            public void onAdShow() {
                QBAdLog.d("KsInterstitialAdapter onAdShow");
                if (listener != null) {
                    listener.onAdShow();
                }
            }

            @Override
            public void onAdClosed() {
                QBAdLog.d("KsInterstitialAdapter onAdClosed");
            }
        });

        KsVideoPlayConfig config = new KsVideoPlayConfig.Builder()
                .videoSoundEnable(true)//设置是否有声音
                .build();
        // Because show returns void, callers cannot tell whether this point was reached or an
        // early return skipped it.
        interstitialAd.showInterstitialAd(activity, config);
    }

    @Override
    public void destroy() {

    }
}
