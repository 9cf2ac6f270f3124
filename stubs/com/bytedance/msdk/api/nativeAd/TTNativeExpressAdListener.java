// Stand-in for the GroMore (Bytedance mediation) ad SDK (ad service, not rebuilt): called members only.
package com.bytedance.msdk.api.nativeAd;

import android.view.View;

public interface TTNativeExpressAdListener {
    void onAdClick();

    void onAdShow();

    void onRenderFail(View view, String msg, int code);

    void onRenderSuccess(float width, float height);
}
