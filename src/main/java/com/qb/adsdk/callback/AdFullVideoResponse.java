package com.qb.adsdk.callback;

import android.app.Activity;

/**
 * A loaded full-screen video. show returns false when nothing could be played.
 */
public interface AdFullVideoResponse extends AdResponse {

    boolean show(Activity activity, AdFullVideoInteractionListener listener);

    interface AdFullVideoInteractionListener extends AdInteractionListener {

        void onAdDismiss();

        void onVideoComplete();

        void onSkip();
    }
}
