// Stand-in for the Kuaishou ad SDK (ad service, not rebuilt): called members only.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

public class KsDrawAd {

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onVideoPlayStart();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayEnd();

        void onVideoPlayError();
    }

    private AdInteractionListener listener;
    private View drawView;

    KsDrawAd() {
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Returns this ad's view, the same one on every call; the first call exposes the ad and plays
     * its video on the main looper.
     */
    public View getDrawView(Context context) {
        if (drawView == null) {
            drawView = new View(context);
            KsAdSDK.post(listener::onAdShow, listener::onVideoPlayStart, listener::onVideoPlayEnd);
        }
        return drawView;
    }
}
