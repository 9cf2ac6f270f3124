/*
 * Wraps a reward video from the ByteDance open ad SDK in an AdAdapter. load builds an AdSlot from
 * the vendor unit and ad parameters and requests the video. On success it keeps the ad and passes
 * itself to onAdapterLoaded; on error it calls onAdapterError. show later attaches a listener that
 * maps the SDK's events onto the AdRewardInteractionListener, then plays the ad in the given
 * activity. It does nothing until a load has succeeded.
 */
package com.qb.adsdk;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.qb.adsdk.callback.AdRewarResponse;
import com.qb.adsdk.filter.QBAdLog;
import com.qb.adsdk.internal.adapter.AdAdapter;
import com.qb.adsdk.util.ActivityUtils;

/**
 * 穿山甲激励视频
 */
public class TTRewardVideoAdapter extends AdAdapter<AdRewarResponse.AdRewardInteractionListener, AdRewarResponse> implements AdRewarResponse {

    private TTRewardVideoAd rewardVideoAd;

    @Override
    public void load() {
        QBAdLog.d("TTRewardVideoAdapter load unitId {}", vendorUnit.getUnitId());

        // Without ad parameters, the user id and extra both fall back to empty strings.
        String userId = adParam == null ? "" : adParam.getUserId();
        String extra = adParam == null ? "" : adParam.getExtra();

        final TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(context);

        //创建广告请求参数AdSlot
        final AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(vendorUnit.getUnitId())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setUserID(userId)//用户id
                .setMediaExtra(extra)//附加参数
                .setOrientation(1)//视频播放方向
                .build();

        //请求广告
        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                QBAdLog.d("TTRewardVideoAdapter onError code({}) message({}) = {}", code, message, adSlot);
                onAdapterError(code, message);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                QBAdLog.d("TTRewardVideoAdapter onRewardVideoAdLoad");
                // The ad is stored before onAdapterLoaded, so show can use it as soon as the load
                // is reported.
                rewardVideoAd = ad;
                onAdapterLoaded(TTRewardVideoAdapter.this);
            }

            // Both cached callbacks only log, so the load counts as done when the ad object
            // arrives, not when the video is cached.
            @Override
            public void onRewardVideoCached() {
                QBAdLog.d("TTRewardVideoAdapter onRewardVideoCached");
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                QBAdLog.d("TTRewardVideoAdapter onRewardVideoCached");
            }
        });
    }

    @Override
    public void show(Activity activity, final AdRewarResponse.AdRewardInteractionListener listener) {
        // Returns silently when no ad was loaded or the activity is not usable, so the listener
        // hears nothing in those cases.
        if (rewardVideoAd == null) {
            return;
        }
        if (!ActivityUtils.isAvailable(activity)) {
            return;
        }
        //设置回调并展示广告
        rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                QBAdLog.d("TTRewardVideoAdapter onAdShow");

                listener.onAdShow();
            }

            @Override
            public void onAdVideoBarClick() {
                QBAdLog.d("TTRewardVideoAdapter onAdVideoBarClick");

                listener.onAdClick();

                // After the listener is told, the click is also reported to the SDK with the
                // context, vendor unit and SDK ad object.
                AdSdk.getInstance().reportAdClick(context, "", vendorUnit, rewardVideoAd);
            }

            @Override
            public void onAdClose() {
                QBAdLog.d("TTRewardVideoAdapter onAdClose");

                listener.onAdDismiss();
            }

            //视频播放完成回调
            @Override
            public void onVideoComplete() {
                QBAdLog.d("TTRewardVideoAdapter onVideoComplete");

                listener.onVideoComplete();
            }

            @Override
            public void onVideoError() {
                QBAdLog.d("TTRewardVideoAdapter onVideoError");

                // A playback error is passed on as show error -30001 with an empty message.
                listener.onAdShowError(-30001, "");
            }

            //奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励数量，rewardName：奖励名称
            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int error, String message) {
                QBAdLog.d("TTRewardVideoAdapter onRewardVerify {} {} {}", rewardVerify, error, message);

                // The reward is granted only when the SDK verifies it; the amount and name are not
                // passed on.
                if (rewardVerify) {
                    listener.onReward();
                }
            }

            @Override
            public void onSkippedVideo() {
            }
        });
        rewardVideoAd.showRewardVideoAd(activity);
    }

    /**
     * Nothing is released here; the loaded ad stays referenced until the adapter itself is
     * dropped.
     */
    @Override
    public void destroy() {

    }
}
