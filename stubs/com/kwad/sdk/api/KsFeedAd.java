// Stand-in for the Kuaishou ad SDK (ad service, not rebuilt): called members only.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class KsFeedAd {

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();
    }

    private final int width;
    private final int height;
    private AdInteractionListener listener;
    private View feedView;

    /** Sizes in px from the scene; 0 leaves that side to the container. */
    KsFeedAd(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /** Returns this ad's view, the same one on every call; the first call exposes the ad on the main looper. */
    public View getFeedView(Context context) {
        if (feedView == null) {
            feedView = new View(context);
            feedView.setLayoutParams(new ViewGroup.LayoutParams(
                    width > 0 ? width : ViewGroup.LayoutParams.MATCH_PARENT,
                    height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT));
            KsAdSDK.post(listener::onAdShow);
        }
        return feedView;
    }
}
