/*
 * Loads and shows a GDT rewarded video through RewardVideoAD, with the adapter itself serving as
 * the AdRewarResponse given to the loader on onADLoad. Unlike the interstitial adapters, load()
 * accepts any context. The user id and extra from adParam are attached as server-side verification
 * options before loading. After show() stores the caller's listener, the SDK's show, click, close,
 * reward and video-complete callbacks are forwarded to it, and clicks are also reported through
 * AdSdk.
 */
package com.qb.adsdk;

import android.app.Activity;

import com.qb.adsdk.callback.AdRewarResponse;
import com.qb.adsdk.callback.AdRewarResponse.AdRewardInteractionListener;
import com.qb.adsdk.filter.QBAdLog;
import com.qb.adsdk.internal.adapter.AdAdapter;
import com.qb.adsdk.util.ActivityUtils;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.util.AdError;

import java.util.Map;

public class GdtRewardVideoAdapter extends AdAdapter<AdRewardInteractionListener,AdRewarResponse> implements AdRewarResponse {

    private AdRewardInteractionListener interactionListener;

    private RewardVideoAD rewardAd;

    @Override
    public void load() {
        QBAdLog.d("GDTRewardVideoAdapter load unitId {}",vendorUnit.getUnitId());

        rewardAd = new RewardVideoAD(context, vendorUnit.getUnitId(), new RewardVideoADListener() {
            @Override
            public void onADClick() {
                QBAdLog.d("GDTRewardVideoAdapter onADClick");
                interactionListener.onAdClick();
                AdSdk.getInstance().reportAdClick(context,"",vendorUnit,rewardAd);
            }

            @Override
            public void onADClose() {
                QBAdLog.d("GDTRewardVideoAdapter onADClose");
                interactionListener.onAdDismiss();
            }

            @Override
            public void onADExpose() {
                // Exposure only logs; the listener's onAdShow is driven by onADShow instead.
                QBAdLog.d("GDTRewardVideoAdapter onADExpose");
            }

            @Override
            public void onADLoad() {
                QBAdLog.d("GDTRewardVideoAdapter onADLoad");
                onAdapterLoaded(GdtRewardVideoAdapter.this);
            }

            @Override
            public void onADShow() {
                QBAdLog.d("GDTRewardVideoAdapter onADShow");
                interactionListener.onAdShow();
            }

            @Override
            public void onError(AdError adError) {
                int code = adError.getErrorCode();
                String message = adError.getErrorMsg();
                QBAdLog.d("GDTRewardVideoAdapter onError code({}) message({}) = ",code,message);
                onAdapterError(code,message);
            }

            @Override
            public void onReward(Map<String, Object> map) {
                QBAdLog.d("GDTRewardVideoAdapter onReward");
                interactionListener.onReward();
            }

            @Override
            public void onVideoCached() {
                QBAdLog.d("GDTRewardVideoAdapter onVideoCached");
            }

            @Override
            public void onVideoComplete() {
                QBAdLog.d("GDTRewardVideoAdapter onVideoComplete");
                interactionListener.onVideoComplete();
            }
        });
        // Both values fall back to empty strings when there is no adParam.
        String userId = adParam == null ? "":adParam.getUserId();
        String extra = adParam == null ? "":adParam.getExtra();
        ServerSideVerificationOptions options =
                new ServerSideVerificationOptions.Builder().
                        setUserId(userId).
                        setCustomData(extra).
                        build();
        // The verification options are set before loadAD so they go with this load request.
        rewardAd.setServerSideVerificationOptions(options);
        rewardAd.loadAD();
    }

    @Override
    public void show(Activity activity, AdRewardInteractionListener interactionListener) {
        // Returns quietly, without storing the listener, if load() never created an ad object or
        // the activity is unavailable.
        if(rewardAd == null){
            return;
        }
        if(!ActivityUtils.isAvailable(activity)){
            return;
        }
        // Stored before showAD so the callbacks raised while the video plays reach this listener.
        this.interactionListener = interactionListener;
        rewardAd.showAD(activity);
    }

    /**
     * Nothing is released here; the RewardVideoAD object stays referenced by the adapter.
     */
    @Override
    public void destroy() {
    }
}
