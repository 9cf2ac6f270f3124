package com.qb.adsdk;

import android.app.Activity;

import com.qb.adsdk.bean.AdPolicyConfig;
import com.qb.adsdk.callback.AdResponse;
import com.qb.adsdk.callback.AdRewarResponse;

/**
 * Passes rewarded video calls through to the vendor response. It also wraps the app's listener so
 * that state callbacks fire alongside it.
 */
public class RewardAdWrapper extends BaseAdWrapper implements AdRewarResponse {

    private AdRewarResponse rewardResponse;

    public RewardAdWrapper(AdRewarResponse rewardResponse, AdPolicyConfig.VendorUnitConfig config, AdStateCallback adStateCallback) {
        super(config, adStateCallback, rewardResponse);
        this.rewardResponse = rewardResponse;
    }

    @Override
    public void show(Activity activity, AdRewardInteractionListener listener) {
        rewardResponse.show(activity, new RewardInteractionWrapper(listener, config, rewardResponse,
                stateCallback));
    }

    @Override
    public void destroy() {
        rewardResponse.destroy();
    }


    public static class RewardInteractionWrapper extends BaseAdWrapper.BaseAdListenerWrapper implements
            AdRewardInteractionListener {
        AdRewardInteractionListener listener;

        public RewardInteractionWrapper(AdRewardInteractionListener listener,
                                        AdPolicyConfig.VendorUnitConfig config,
                                        AdResponse response, AdStateCallback adStateCallback) {
            super(config, response, adStateCallback);
            this.listener = listener;
        }

        /**
         * stateCallback runs before the app listener. Either one may be null.
         */
        @Override
        public void onAdClick() {
            if (stateCallback != null) {
                stateCallback.onClose(config);
            }
            if (listener != null) {
                listener.onAdClick();
            }
        }

        @Override
        public void onAdDismiss() {
            if (listener != null) {
                listener.onAdDismiss();
            }
        }

        /**
         * On show, the unit ID and floor price from the response are reported before the app is
         * notified.
         */
        @Override
        public void onAdShow() {
            if (stateCallback != null) {
                stateCallback.onResult(config, response.getAdUnitId(), response.getAdFloorPrice());
            }
            if (listener != null) {
                listener.onAdShow();
            }
        }

        @Override
        public void onAdShowError(int errorCode, String message) {
            if (listener != null) {
                listener.onAdShowError(errorCode, message);
            }
        }

        @Override
        public void onReward() {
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
