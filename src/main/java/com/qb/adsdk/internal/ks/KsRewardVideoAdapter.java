/*
 * Loads one rewarded video through the KsAdSDK load manager and acts as its own AdRewarResponse.
 * load checks for a load manager and a numeric non-zero unit id. It sends the user id and extra
 * data as reward callback data, and on success keeps the first returned ad before calling
 * onAdapterLoaded. show needs that earlier successful load, because it does nothing while
 * rewardVideoAd is null. It then forwards the SDK's playback events to the listener passed in.
 */
package com.qb.adsdk.internal.ks;

import android.app.Activity;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.qb.adsdk.callback.AdRewarResponse;
import com.qb.adsdk.filter.QBAdLog;
import com.qb.adsdk.internal.adapter.AdAdapter;
import com.qb.adsdk.util.ActivityUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KsRewardVideoAdapter extends AdAdapter<AdRewarResponse.AdRewardInteractionListener, AdRewarResponse>
        implements AdRewarResponse {

    /**
     * Set only in onRewardVideoAdLoad and read by show.
     */
    private KsRewardVideoAd rewardVideoAd;

    @Override
    public void load() {
        QBAdLog.d("KsRewardVideoAdapter load unitId {}", vendorUnit.getUnitId());
        KsLoadManager loadManager = KsAdSDK.getLoadManager();
        if (loadManager == null) {
            onAdapterError(-98, "广告配置代码位id异常");
            return;
        }
        // A null or non-numeric id fails parsing and stays 0, giving the same -98 error as an id
        // of "0".
        long unitId = 0L;
        try {
            unitId = Long.parseLong(vendorUnit.getUnitId());
        } catch (Exception ignored) {
        }
        if (unitId == 0) {
            onAdapterError(-98, "广告配置代码位id异常");
            return;
        }

        // Without adParam both values are empty strings; with adParam they are passed through as
        // returned.
        String userId = adParam == null ? "" : adParam.getUserId();
        String extra = adParam == null ? "" : adParam.getExtra();
        Map<String, String> rewardInfo = new HashMap<>(2);
        rewardInfo.put("thirdUserId", userId);
        rewardInfo.put("extraData", extra);

        loadManager.loadRewardVideoAd(new KsScene.Builder(unitId)
                .screenOrientation(1)
                .rewardCallbackExtraData(rewardInfo)
                .build(), new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                QBAdLog.d("ksSplashAdapter onError code({}) message({}) = ", code, message);
                // Load failures here are reported to adListener with the unit id instead of going
                // through onAdapterError.
                adListener.onError(vendorUnit.getUnitId(),code,message);
            }

            @Override
            public void onRequestResult(int adNumber) {
                QBAdLog.d("ksSplashAdapter onRequestResult {}", adNumber);
            }

            @Override
            public void onRewardVideoAdLoad(List<KsRewardVideoAd> list) {
                // Only the first ad is kept when several come back; a null or empty list reports
                // -99 to adListener.
                if (list != null && list.size() > 0) {
                    rewardVideoAd = list.get(0);
                    onAdapterLoaded(KsRewardVideoAdapter.this);
                } else {
                    adListener.onError(vendorUnit.getUnitId(), -99, "没有广告");
                }
            }
        });

    }

    @Override
    public void show(Activity activity, AdRewardInteractionListener listener) {
        // show returns silently, with no listener callback, when nothing is loaded, when
        // isAdEnable is false, or when ActivityUtils.isAvailable rejects the activity.
        if (rewardVideoAd != null && rewardVideoAd.isAdEnable()) {
            if (!ActivityUtils.isAvailable(activity)) {
                return;
            }
            // The interaction listener is replaced on every show, so events go to the listener
            // from the latest call.
            rewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    QBAdLog.d("KsRewardVideoAdapter onAdClicked");
                    listener.onAdClick();
                }

                @Override
                public void onPageDismiss() {
                    QBAdLog.d("KsRewardVideoAdapter onPageDismiss");
                    listener.onAdDismiss();
                }

                @Override
                public void onRewardVerify() {
                    QBAdLog.d("KsRewardVideoAdapter onRewardVerify");
                    // The reward is signalled by the SDK's verify callback, separately from
                    // playback end.
                    listener.onReward();
                }

                @Override
                public void onVideoPlayEnd() {
                    QBAdLog.d("KsRewardVideoAdapter onVideoPlayEnd");
                    listener.onVideoComplete();
                }

                @Override
                public void onVideoPlayError(int what, int extra) {
                    QBAdLog.d("KsRewardVideoAdapter onVideoPlayError");
                    // The SDK's what and extra codes are dropped, and the listener always receives
                    // -30001.
                    listener.onAdShowError(-30001,"视频错误");
                }

                @Override
                public void onVideoPlayStart() {
                    QBAdLog.d("KsRewardVideoAdapter onVideoPlayStart");
                    listener.onAdShow();
                }

                @Override
                public void onVideoSkipToEnd(long playDuration) {
                    QBAdLog.d("KsRewardVideoAdapter onVideoSkipToEnd");
                }
            });

            KsVideoPlayConfig videoPlayConfig = new KsVideoPlayConfig.Builder()
                    .videoSoundEnable(true)
                    .build();
            rewardVideoAd.showRewardVideoAd(activity, videoPlayConfig);
        }
    }

    @Override
    public void destroy() {

    }
}
