// Stand-in for the Pangle (CSJ, Bytedance) ad SDK (ad service, not rebuilt): called members only.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

/**
 * A loaded splash. getSplashView hands out a plain view and runs show, then time over (the
 * splash's countdown ending), on the main looper.
 */
public class TTSplashAd {
    private final Context context;
    private AdInteractionListener listener;

    TTSplashAd(Context context) {
        this.context = context;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View getSplashView() {
        View view = new View(context);
        TTAdSdk.post(() -> {
            if (listener != null) {
                listener.onAdShow(view, 0);
            }
        }, () -> {
            if (listener != null) {
                listener.onAdTimeOver();
            }
        });
        return view;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
