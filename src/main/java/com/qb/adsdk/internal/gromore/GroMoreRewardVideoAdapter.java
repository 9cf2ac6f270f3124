package com.qb.adsdk.internal.gromore;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.GDTExtraOption;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.TTSettingConfigCallback;
import com.bytedance.msdk.api.TTVideoOption;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.reward.TTRewardAd;
import com.bytedance.msdk.api.reward.TTRewardedAdListener;
import com.bytedance.msdk.api.reward.TTRewardedAdLoadCallback;
import com.qb.adsdk.callback.AdRewarResponse;
import com.qb.adsdk.filter.QBAdLog;
import com.qb.adsdk.internal.adapter.AdAdapter;
import com.qb.adsdk.internal.adapter.GroMoreAdPlatform;
import com.qb.adsdk.util.ActivityUtils;

/**
 * Adapts the GroMore rewarded video ad. Loading waits for the mediation config. Once an ad object
 * exists, the price and unit id reported by the SDK override the base values.
 */
public class GroMoreRewardVideoAdapter extends AdAdapter<AdRewarResponse.AdRewardInteractionListener, AdRewarResponse> implements AdRewarResponse {
    private TTRewardAd rewardAd;
    private TTSettingConfigCallback configCallback;

    private void loadRewardVideo(String vendorAdUnitId) {
        GroMoreAdPlatform.tryForceGroMoreSdkToUpdateUserInfo(context);

        String ttUserId = adParam == null ? "" : adParam.getUserId();
        // load checks isActivity before any call reaches here.
        rewardAd = new TTRewardAd((Activity) context, vendorAdUnitId);

        GDTExtraOption gdtExtraOption = new GDTExtraOption.Builder()
                .setGDTAutoPlayMuted(false)
                .setGDTDetailPageMuted(false)
                .setAutoPlayPolicy(0)
                .build();
        TTVideoOption videoOption = new TTVideoOption.Builder().setMuted(false).setGDTExtraOption(gdtExtraOption).build();

        AdSlot adSlot = new AdSlot.Builder()
                .setTTVideoOption(videoOption)
                .setUserID(ttUserId)
                .setOrientation(1)
                .build();
        rewardAd.loadRewardAd(adSlot, new TTRewardedAdLoadCallback() {
            @Override
            public void onRewardVideoAdLoad() {
                QBAdLog.d("GroMoreRewardVideoAdapter onRewardVideoAdLoad");
                onAdapterLoaded(GroMoreRewardVideoAdapter.this);
            }

            @Override
            public void onRewardVideoCached() {
                QBAdLog.d("GroMoreRewardVideoAdapter onRewardVideoCached");
            }

            @Override
            public void onRewardVideoLoadFail(AdError adError) {
                int code = adError.code;
                String message = adError.message;
                QBAdLog.d("GroMoreRewardVideoAdapter onError code({}) message({}) = ", code, message);
                adListener.onError(vendorUnit.getUnitId(), code, message);
            }
        });
    }

    /**
     * Parses the SDK's pre-eCPM string and truncates toward zero; a null or non-numeric value
     * gives 0.
     */
    @Override
    public int getAdFloorPrice() {
        if (rewardAd == null) {
            return super.getAdFloorPrice();
        }
        int priceInt = 0;
        try {
            priceInt = (int) Double.parseDouble(rewardAd.getPreEcpm());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return priceInt;
    }

    @Override
    public String getAdUnitId() {
        if (rewardAd == null) {
            return super.getAdUnitId();
        }
        String unitId = rewardAd.getAdNetworkRitId();
        // These three SDK values fall back to the configured unit id.
        if ("-3".equals(unitId) || "-2".equals(unitId) || "-1".equals(unitId)) {
            return super.getAdUnitId();
        }
        return unitId;
    }

    @Override
    public void load() {
        QBAdLog.d("GroMoreRewardVideoAdapter load unitId {} timeout {}", vendorUnit.getUnitId(), getTimeout());

        if (!isActivity()) {
            onAdapterError(-400, "不支持非Activity请求广告");
            return;
        }

        configCallback = new TTSettingConfigCallback() {
            @Override
            public void configLoad() {
                TTMediationAdSdk.unregisterConfigCallback(configCallback);
                loadRewardVideo(vendorUnit.getUnitId());
            }
        };
        if (TTMediationAdSdk.configLoadSuccess()) {
            QBAdLog.d("GroMoreRewardVideoAdapter#load unitId {} configLoadSuccess.", vendorUnit.getUnitId());
            loadRewardVideo(vendorUnit.getUnitId());
        } else {
            QBAdLog.d("GroMoreRewardVideoAdapter#load unitId {} 当前config配置不存在，正在请求config配置.", vendorUnit.getUnitId());
            TTMediationAdSdk.registerConfigCallback(configCallback);
        }
    }

    @Override
    public void show(Activity activity, AdRewarResponse.AdRewardInteractionListener listener) {
        if (rewardAd == null) {
            return;
        }
        if (!ActivityUtils.isAvailable(activity)) {
            return;
        }
        rewardAd.showRewardAd(activity, new TTRewardedAdListener() {
            @Override
            public void onRewardedAdShow() {
                QBAdLog.d("GroMoreRewardVideoAdapter onRewardedAdShow");
                listener.onAdShow();
            }

            @Override
            public void onRewardedAdShowFail(AdError adError) {
                int code = adError.code;
                String message = adError.message;
                QBAdLog.d("GroMoreRewardVideoAdapter onRewardedAdShowFail code({}) message({}) = ", code, message);
                listener.onAdShowError(code, message);
            }

            @Override
            public void onRewardClick() {
                QBAdLog.d("GroMoreRewardVideoAdapter onRewardClick");
                listener.onAdClick();
            }

            @Override
            public void onRewardedAdClosed() {
                QBAdLog.d("GroMoreRewardVideoAdapter onRewardedAdClosed");
                listener.onAdDismiss();
            }

            @Override
            public void onVideoComplete() {
                QBAdLog.d("GroMoreRewardVideoAdapter onVideoComplete");
                listener.onVideoComplete();
            }

            @Override
            public void onVideoError() {
                QBAdLog.d("GroMoreRewardVideoAdapter onVideoError");
                listener.onAdShowError(-30001, "视频错误");
            }

            // Only a verified reward reaches the listener.
            @Override
            public void onRewardVerify(RewardItem rewardItem) {
                QBAdLog.d("GroMoreRewardVideoAdapter onRewardVerify {}", rewardItem.rewardVerify());
                if (rewardItem.rewardVerify()) {
                    listener.onReward();
                }
            }

            @Override
            public void onSkippedVideo() {
                QBAdLog.d("GroMoreRewardVideoAdapter onSkippedVideo");
            }
        });
    }

    @Override
    public void destroy() {
        if (rewardAd != null) {
            rewardAd.destroy();
        }
    }
}
