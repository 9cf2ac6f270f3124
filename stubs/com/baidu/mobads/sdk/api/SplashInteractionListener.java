// Stand-in for the Baidu ad SDK (ad service, not rebuilt): called members only.
package com.baidu.mobads.sdk.api;

public interface SplashInteractionListener {
    void onADLoaded();

    void onAdFailed(String message);

    void onAdPresent();

    void onAdClick();

    void onAdDismissed();

    void onLpClosed();
}
