/*
 * Wraps a vendor rewarded video response: show hands the vendor a RewardInteractionWrapper around
 * the app's listener, and destroy goes straight to the vendor response.
 */
package com.qb.adsdk;

import android.app.Activity;

import com.qb.adsdk.bean.AdPolicyConfig;
import com.qb.adsdk.callback.AdRewarResponse;

/**
 * Passes rewarded video calls through to the vendor response. It also wraps the app's listener so
 * that state callbacks fire alongside it.
 */
public class RewardAdWrapper extends BaseAdWrapper<AdRewarResponse> implements AdRewarResponse {

    public RewardAdWrapper(AdRewarResponse rewardResponse, AdPolicyConfig.VendorUnitConfig config, AdStateCallback adStateCallback) {
        super(config, adStateCallback, rewardResponse);
    }

    @Override
    public void show(Activity activity, AdRewardInteractionListener listener) {
        response.show(activity, new RewardInteractionWrapper(listener, this));
    }

    @Override
    public void destroy() {
        response.destroy();
    }

    public static class RewardInteractionWrapper extends BaseAdListenerWrapper<AdRewardInteractionListener>
            implements AdRewardInteractionListener {

        RewardInteractionWrapper(AdRewardInteractionListener listener, BaseAdWrapper<?> ad) {
            super(listener, ad);
        }

        @Override
        public void onAdDismiss() {
            // Dismiss is the only event here that runs the base close handling, and it runs before
            // the app's listener.
            onClose();
            if (listener != null) {
                listener.onAdDismiss();
            }
        }

        @Override
        public void onReward() {
            // Reward and completion events are only forwarded; with a null listener they are
            // dropped.
            if (listener != null) {
                listener.onReward();
            }
        }

        @Override
        public void onVideoComplete() {
            if (listener != null) {
                listener.onVideoComplete();
            }
        }
    }
}
