// Stand-in for the GroMore (Bytedance mediation) ad SDK (ad service, not rebuilt): called members only.
package com.bytedance.msdk.api.fullVideo;

import com.bytedance.msdk.api.AdError;

public interface TTFullVideoAdListener {
    void onFullVideoAdShow();

    void onFullVideoAdShowFail(AdError adError);

    void onFullVideoAdClick();

    void onFullVideoAdClosed();

    void onVideoComplete();

    void onVideoError();

    void onSkippedVideo();
}
