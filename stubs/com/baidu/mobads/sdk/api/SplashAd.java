// Stand-in for the Baidu ad SDK (ad service, not rebuilt): called members only.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class SplashAd {

    private final String adPlaceId;
    private final SplashInteractionListener listener;
    private boolean loaded;

    public SplashAd(Context context, String adPlaceId, RequestParameters parameters,
                    SplashInteractionListener listener) {
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    /** Answers onADLoaded, or onAdFailed before init or for an empty placement id, on the main looper. */
    public void load() {
        AdSettings.load(adPlaceId, listener::onAdFailed, () -> {
            loaded = true;
            listener.onADLoaded();
        });
    }

    /** Renders a loaded ad filling the container; it presents and then dismisses on the main looper. */
    public void show(ViewGroup container) {
        if (!loaded) {
            return;
        }
        container.addView(new View(container.getContext()),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        AdSettings.post(listener::onAdPresent, listener::onAdDismissed);
    }
}
