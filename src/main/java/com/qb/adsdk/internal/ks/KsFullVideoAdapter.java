/*
 * Loads a full-screen video ad from KsAdSDK and plays it in an Activity, with the adapter acting
 * as its own response object. load checks the load manager and a nonzero numeric unit id, then
 * keeps the first ad the SDK returns and passes this adapter to onAdapterLoaded. show only works
 * after that: it returns false if no ad is held or the Activity is unavailable. Otherwise it binds
 * the interaction listener and starts playback.
 */
package com.qb.adsdk.internal.ks;

import android.app.Activity;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.qb.adsdk.callback.AdFullVideoResponse;
import com.qb.adsdk.filter.QBAdLog;
import com.qb.adsdk.internal.adapter.AdAdapter;
import com.qb.adsdk.util.ActivityUtils;

import java.util.List;

public class KsFullVideoAdapter extends AdAdapter<AdFullVideoResponse.AdFullVideoInteractionListener, AdFullVideoResponse> implements AdFullVideoResponse {
    private KsFullScreenVideoAd fullScreenVideoAd;

    @Override
    public void load() {
        QBAdLog.d("KsFullVideoAdapter load unitId {} timeout {}", vendorUnit.getUnitId(), getTimeout());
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

        loadManager.loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                QBAdLog.d("KsFullVideoAdapter onError code({}) message({}) = ", code, message);
                onAdapterError(code, message);
            }

            @Override
            public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> fullVideoAdList) {
                QBAdLog.d("KsFullVideoAdapter onFullScreenVideoAdLoad size" + (fullVideoAdList == null ? 0 : fullVideoAdList.size()));
                if (fullVideoAdList == null || fullVideoAdList.isEmpty()) {
                    onAdapterError(-30002, "暂无广告");
                    return;
                }
                // Only the first ad is kept; any further ads in the list are dropped.
                fullScreenVideoAd = fullVideoAdList.get(0);
                onAdapterLoaded(KsFullVideoAdapter.this);
            }

            @Override
            public void onRequestResult(int adNumber) {
                QBAdLog.d("KsFullVideoAdapter onRequestResult {}", adNumber);
            }
        });

    }

    @Override
    public boolean show(Activity activity, AdFullVideoResponse.AdFullVideoInteractionListener listener) {
        if (fullScreenVideoAd == null) {
            return false;
        }
        if (!ActivityUtils.isAvailable(activity)) {
            return false;
        }

        // Each callback checks listener for null, so playback works without a listener, and events
        // are then only logged.
        fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdClicked() {
                QBAdLog.d("KsFullVideoAdapter onAdClicked");
                if (listener != null) {
                    listener.onAdClick();
                }
            }

            @Override
            public void onPageDismiss() {
                QBAdLog.d("KsFullVideoAdapter onPageDismiss");
                if (listener != null) {
                    listener.onAdDismiss();
                }
            }

            @Override
            public void onVideoPlayError(int what, int extra) {
                QBAdLog.d("KsFullVideoAdapter onVideoPlayError {} {}", what, extra);
                if (listener != null) {
                    // Any player error is reported as -30001, whatever the what and extra values
                    // are.
                    listener.onAdShowError(-30001, "视频错误");
                }
            }

            @Override
            public void onVideoPlayEnd() {
                QBAdLog.d("KsFullVideoAdapter onVideoPlayEnd");
                if (listener != null) {
                    listener.onVideoComplete();
                }
            }

            @Override
            public void onVideoPlayStart() {
                QBAdLog.d("KsFullVideoAdapter onVideoPlayStart");
                if (listener != null) {
                    // The show event is reported when the video starts playing.
                    listener.onAdShow();
                }
            }

            @Override
            public void onSkippedVideo() {
                QBAdLog.d("KsFullVideoAdapter onSkippedVideo");
                if (listener != null) {
                    listener.onSkip();
                }
            }
        });

        KsVideoPlayConfig config = new KsVideoPlayConfig.Builder()
                .videoSoundEnable(true)//设置是否有声音
                .build();
        fullScreenVideoAd.showFullScreenVideoAd(activity, config);
        // A true result means playback was requested, not that it finished; completion arrives
        // through onVideoComplete.
        return true;
    }
}
