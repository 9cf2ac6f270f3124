package com.qb.adsdk.callback;

import android.view.ViewGroup;

/**
 * A loaded splash ad, drawn into the given container.
 */
public interface AdSplashResponse extends AdResponse {

    void show(ViewGroup container, AdSplashInteractionListener listener);

    interface AdSplashInteractionListener extends AdInteractionListener {

        void onAdDismiss();
    }
}
