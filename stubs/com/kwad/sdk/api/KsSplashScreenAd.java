// Stand-in for the Kuaishou ad SDK (ad service, not rebuilt): called members only.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

public class KsSplashScreenAd {

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String extra);

        void onAdShowEnd();

        void onAdShowStart();

        void onSkippedAd();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogCancel();
    }

    KsSplashScreenAd() {
    }

    /** Returns the splash view; the show starts and then ends on the main looper. */
    public View getView(Context context, SplashScreenAdInteractionListener listener) {
        KsAdSDK.post(listener::onAdShowStart, listener::onAdShowEnd);
        return new View(context);
    }
}
