package com.qb.adsdk.callback;

import android.app.Activity;

/**
 * A loaded interstitial, shown over the given activity.
 */
public interface AdInterstitialResponse extends AdResponse {

    void show(Activity activity, AdInterstitialInteractionListener listener);

    void destroy();

    interface AdInterstitialInteractionListener extends AdInteractionListener {

        void onAdDismiss();
    }
}
