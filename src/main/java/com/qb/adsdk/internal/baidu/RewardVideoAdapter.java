/*
 * Wraps a Baidu rewarded video ad behind AdRewarResponse. load creates the vendor ad with a
 * listener that reports load results to the base adapter. The same listener forwards playback
 * events to the interaction listener that show stores. show needs load to have created the ad and
 * an available activity; it then stores the listener and asks the vendor ad to play.
 */
package com.qb.adsdk.internal.baidu;

import android.app.Activity;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.qb.adsdk.callback.AdRewarResponse;
import com.qb.adsdk.filter.QBAdLog;
import com.qb.adsdk.internal.adapter.AdAdapter;
import com.qb.adsdk.util.ActivityUtils;

public class RewardVideoAdapter extends AdAdapter<AdRewarResponse.AdRewardInteractionListener, AdRewarResponse> implements AdRewarResponse {

    private boolean loaded;
    private RewardVideoAd rewardVideoAd;
    private AdRewarResponse.AdRewardInteractionListener listener;


    @Override
    public void load() {
        QBAdLog.d("BdRewardVideoAdapter load unitId {}", vendorUnit.getUnitId());
        rewardVideoAd = new RewardVideoAd(context, vendorUnit.getUnitId(), new RewardVideoAd.RewardVideoAdListener() {

            @Override
            public void onAdShow() {
                QBAdLog.d("BdRewardVideoAdapter onAdShow");
                if (listener != null) {
                    listener.onAdShow();
                }
            }

            @Override
            public void onAdClick() {
                QBAdLog.d("BdRewardVideoAdapter onAdClick");
                if (listener != null) {
                    listener.onAdClick();
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                QBAdLog.d("BdRewardVideoAdapter onVideoDownloadSuccess");
            }

            @Override
            public void onVideoDownloadFailed() {
                QBAdLog.d("BdRewardVideoAdapter onVideoDownloadFailed");
                // A failed video download reaches the caller as a show error with code -1 and an
                // empty message.
                if (listener != null) {
                    listener.onAdShowError(-1, "");
                }
            }

            @Override
            public void playCompletion() {
                QBAdLog.d("BdRewardVideoAdapter playCompletion");
                if (listener != null) {
                    listener.onVideoComplete();
                }
            }

            @Override
            public void onRewardVerify(boolean rewardVerify) {
                // onReward fires only when the vendor passes true and a listener is set; a false
                // verification is dropped without any log line.
                if (listener != null && rewardVerify) {
                    listener.onReward();
                }
            }

            @Override
            public void onAdClose(float playScale) {
                QBAdLog.d("BdRewardVideoAdapter onAdClose");
                if (listener != null) {
                    listener.onAdDismiss();
                }
            }

            @Override
            public void onAdFailed(String message) {
                QBAdLog.d("BdRewardVideoAdapter onAdFailed code({}) message({}) = ", -1, message);
                onAdapterError(-1, message);
            }

            @Override
            public void onAdSkip(float playScale) {
                // Skips are only logged here; the interaction listener gets no skip callback,
                // unlike the full-screen video adapter.
                QBAdLog.d("BdRewardVideoAdapter onAdSkip");
            }

            @Override
            public void onAdLoaded() {
                QBAdLog.d("BdRewardVideoAdapter onAdLoaded");
                // The flag is set before onAdapterLoaded, so anything triggered by that hand-off
                // sees the ad as loaded.
                loaded = true;
                onAdapterLoaded(RewardVideoAdapter.this);
            }

        }, true);

        rewardVideoAd.load();
    }


    @Override
    public void show(Activity activity, AdRewarResponse.AdRewardInteractionListener listener) {
        // show returns silently when load has not created the ad or the activity is unavailable,
        // and in both cases the previously stored listener is kept.
        if (rewardVideoAd == null) {
            return;
        }
        if (!ActivityUtils.isAvailable(activity)) {
            return;
        }
        this.listener = listener;
        rewardVideoAd.show();
    }

    @Override
    public void destroy() {

    }
}
