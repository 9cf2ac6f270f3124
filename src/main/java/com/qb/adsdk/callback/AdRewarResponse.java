package com.qb.adsdk.callback;

import android.app.Activity;

/**
 * A loaded rewarded video, shown over the given activity.
 */
public interface AdRewarResponse extends AdResponse {

    void show(Activity activity, AdRewardInteractionListener listener);

    void destroy();

    interface AdRewardInteractionListener extends AdInteractionListener {

        void onAdDismiss();

        void onReward();

        void onVideoComplete();
    }
}
