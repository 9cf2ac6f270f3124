/*
 * Wraps a Baidu full-screen video ad behind the SDK's AdFullVideoResponse. load builds the vendor
 * ad with a listener that reports load success or failure to the base adapter. The same listener
 * forwards playback events to whatever interaction listener show last stored. show must follow a
 * successful load: it plays the ad only after onAdLoaded has set the loaded flag. The stored
 * listener then receives show, click, completion, skip, close and download-failure events.
 */
package com.qb.adsdk.internal.baidu;

import android.app.Activity;

import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.qb.adsdk.callback.AdFullVideoResponse;
import com.qb.adsdk.filter.QBAdLog;
import com.qb.adsdk.internal.adapter.AdAdapter;
import com.qb.adsdk.util.ActivityUtils;

public class FullVideoAdapter extends AdAdapter<AdFullVideoResponse.AdFullVideoInteractionListener, AdFullVideoResponse> implements AdFullVideoResponse {
    private FullScreenVideoAd fullScreenVideoAd;

    /**
     * Set only by onAdLoaded, and show refuses to play until then, so a show before loading
     * finishes returns false.
     */
    private boolean loaded;
    /**
     * Null until show runs, and every forwarding callback checks it, so vendor events that arrive
     * before show are only logged.
     */
    private AdFullVideoInteractionListener listener;

    @Override
    public void load() {
        QBAdLog.d("BdFullVideoAdapter load unitId {} timeout {}", vendorUnit.getUnitId(), getTimeout());
        fullScreenVideoAd = new FullScreenVideoAd(context, vendorUnit.getUnitId(), new FullScreenVideoAd.FullScreenVideoAdListener() {
            @Override
            public void onAdShow() {
                QBAdLog.d("BdFullVideoAdapter onAdShow");
                if (listener != null) {
                    listener.onAdShow();
                }
            }

            @Override
            public void onAdClick() {
                QBAdLog.d("BdFullVideoAdapter onAdClick");
                if (listener != null) {
                    listener.onAdClick();
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                QBAdLog.d("BdFullVideoAdapter onVideoDownloadSuccess");
            }

            @Override
            public void onVideoDownloadFailed() {
                QBAdLog.d("BdFullVideoAdapter onVideoDownloadFailed");
                if (listener != null) {
                    // A failed video download is reported to the caller as a show error with code
                    // -1 and an empty message, not as a load failure.
                    listener.onAdShowError(-1, "");
                }
            }

            @Override
            public void playCompletion() {
                QBAdLog.d("BdFullVideoAdapter playCompletion");
                if (listener != null) {
                    listener.onVideoComplete();
                }
            }

            @Override
            public void onAdClose(float playScale) {
                QBAdLog.d("BdFullVideoAdapter onAdClose");
                if (listener != null) {
                    listener.onAdDismiss();
                }
            }

            @Override
            public void onAdFailed(String message) {
                QBAdLog.d("BdFullVideoAdapter onAdFailed code({}) message({}) = ", -1, message);
                onAdapterError(-1, message);
            }

            @Override
            public void onAdSkip(float playScale) {
                QBAdLog.d("BdFullVideoAdapter onAdSkip");
                if (listener != null) {
                    listener.onSkip();
                }
            }

            @Override
            public void onAdLoaded() {
                QBAdLog.d("BdFullVideoAdapter onAdLoaded");
                // The flag is set before this adapter is handed to onAdapterLoaded, so a show
                // started from that hand-off already sees the ad as loaded.
                loaded = true;
                onAdapterLoaded(FullVideoAdapter.this);
            }
        }, true);

        fullScreenVideoAd.load();
    }

    @Override
    public boolean show(Activity activity, AdFullVideoInteractionListener listener) {
        if (!ActivityUtils.isAvailable(activity)) {
            return false;
        }
        // The listener is stored before the readiness check, so it stays in place even when the ad
        // is not ready and false is returned.
        this.listener = listener;
        if (fullScreenVideoAd != null && loaded) {
            fullScreenVideoAd.show();
            return true;
        }

        return false;
    }
}
