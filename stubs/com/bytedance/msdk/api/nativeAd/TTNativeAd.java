// Stand-in for the GroMore (Bytedance mediation) ad SDK (ad service, not rebuilt): called members only.
package com.bytedance.msdk.api.nativeAd;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.bytedance.msdk.api.TTDislikeCallback;
import com.bytedance.msdk.api.TTMediationAdSdk;

/**
 * One express ad. render() draws its plain express view and runs render success, then show, on
 * the main looper. The dislike callback runs only when a user closes the ad.
 */
public class TTNativeAd {
    private final Context context;
    private TTNativeExpressAdListener listener;
    private View expressView;

    TTNativeAd(Context context) {
        this.context = context;
    }

    public void setTTNativeAdListener(TTNativeExpressAdListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, TTDislikeCallback callback) {
    }

    public void render() {
        if (expressView == null) {
            expressView = new View(context);
        }
        TTNativeExpressAdListener l = listener;
        if (l != null) {
            TTMediationAdSdk.post(() -> l.onRenderSuccess(expressView.getWidth(), expressView.getHeight()), l::onAdShow);
        }
    }

    public View getExpressView() {
        return expressView;
    }

    public void destroy() {
        listener = null;
        expressView = null;
    }
}
