/*
 * Loads and shows a GroMore rewarded video through the shared GroMoreAdapter flow. After the
 * mediation config is ready, loadAd creates the SDK ad for the activity context with unmuted video
 * options and passes this adapter to onAdapterLoaded as the response. show hands showRewardAd a
 * listener that maps each SDK callback onto the app's reward listener. preEcpm and ritId give the
 * base class the loaded ad's price and network unit id.
 */
package com.qb.adsdk.internal.gromore;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.GDTExtraOption;
import com.bytedance.msdk.api.TTVideoOption;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.reward.TTRewardAd;
import com.bytedance.msdk.api.reward.TTRewardedAdListener;
import com.bytedance.msdk.api.reward.TTRewardedAdLoadCallback;
import com.qb.adsdk.callback.AdRewarResponse;
import com.qb.adsdk.filter.QBAdLog;
import com.qb.adsdk.util.ActivityUtils;

/**
 * Adapts the GroMore rewarded video ad.
 */
public class GroMoreRewardVideoAdapter extends GroMoreAdapter<AdRewarResponse.AdRewardInteractionListener, AdRewarResponse> implements AdRewarResponse {
    /**
     * Null until loadAd runs; preEcpm, ritId, show and destroy check it before use.
     */
    private TTRewardAd rewardAd;

    @Override
    void loadAd(String vendorAdUnitId) {
        // An empty user id is sent when adParam is null.
        String ttUserId = adParam == null ? "" : adParam.getUserId();
        // load checks isActivity before any call reaches here.
        rewardAd = new TTRewardAd((Activity) context, vendorAdUnitId);

        // The GDT options travel inside the video option, so both the general and the GDT playback
        // settings are unmuted.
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
                // Load success is reported here, before onRewardVideoCached, so the app can
                // receive the ad before its video is cached.
                onAdapterLoaded(GroMoreRewardVideoAdapter.this);
            }

            @Override
            public void onRewardVideoCached() {
                QBAdLog.d("GroMoreRewardVideoAdapter onRewardVideoCached");
            }

            @Override
            public void onRewardVideoLoadFail(AdError adError) {
                onLoadFail(adError);
            }
        });
    }

    @Override
    String preEcpm() {
        return rewardAd == null ? null : rewardAd.getPreEcpm();
    }

    @Override
    String ritId() {
        return rewardAd == null ? null : rewardAd.getAdNetworkRitId();
    }

    @Override
    public void show(Activity activity, AdRewarResponse.AdRewardInteractionListener listener) {
        // These returns send no callback to the listener, so the app hears nothing when there is
        // no ad or the activity is finishing or destroyed.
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

            // The close always reaches the app as a dismiss, whether or not onReward was called
            // before it.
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

            // A playback error reaches the app as a show error with the fixed code -30001, because
            // this SDK callback carries no error of its own.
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

            // Skips are only logged, because the reward listener has no skip callback.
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
