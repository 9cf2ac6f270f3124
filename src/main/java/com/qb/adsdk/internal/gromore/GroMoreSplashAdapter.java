/*
 * Adapts a TTSplashAd to the SDK's splash response. load needs an Activity context and builds the
 * ad for the configured unit. Success is reported through onAdapterLoaded, while failures and
 * timeouts go straight to adListener.onError. show only works after a successful load: it binds a
 * listener that forwards show, click and dismiss events, then draws the ad into the given
 * container. getAdFloorPrice and getAdUnitId read the loaded ad and fall back to the base class
 * before one exists.
 */
package com.qb.adsdk.internal.gromore;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.splash.TTSplashAd;
import com.bytedance.msdk.api.splash.TTSplashAdListener;
import com.bytedance.msdk.api.splash.TTSplashAdLoadCallback;
import com.qb.adsdk.callback.AdSplashResponse;
import com.qb.adsdk.filter.QBAdLog;
import com.qb.adsdk.internal.adapter.AdAdapter;
import com.qb.adsdk.internal.adapter.GroMoreAdPlatform;
import com.qb.adsdk.util.ActivityUtils;

public class GroMoreSplashAdapter extends AdAdapter<AdSplashResponse.AdSplashInteractionListener, AdSplashResponse> implements AdSplashResponse {
    private TTSplashAd splashAd;

    @Override
    public void load() {
        GroMoreAdPlatform.tryForceGroMoreSdkToUpdateUserInfo(context);
        QBAdLog.d("GroMoreSplashAdapter load unitId {} timeout {}", vendorUnit.getUnitId(), getTimeout());
        // TTSplashAd is constructed with an Activity, so a non-Activity context fails at once with
        // -400 and no request is made.
        if (!isActivity()) {
            this.onAdapterError(-400, "不支持非Activity请求广告");
            return;
        }
        splashAd = new TTSplashAd((Activity) context, vendorUnit.getUnitId());
        // A fixed 1080x1920 image size is requested whatever the container's size.
        AdSlot adSlot = new AdSlot.Builder().setImageAdSize(1080, 1920).build();
        splashAd.loadAd(adSlot, GroMoreAdPlatform.ttNetworkRequestInfo, new TTSplashAdLoadCallback() {
                    @Override
                    public void onSplashAdLoadFail(AdError adError) {
                        int errorCode = adError.code;
                        String errorMessage = adError.message;
                        QBAdLog.d("GroMoreSplashAdapter onError code({}) message({}) = ", errorCode, errorMessage);
                        // Load failures bypass onAdapterError and are reported with the configured
                        // unit id directly to adListener.
                        adListener.onError(vendorUnit.getUnitId(), errorCode, errorMessage);
                    }

                    @Override
                    public void onSplashAdLoadSuccess() {
                        QBAdLog.d("GroMoreSplashAdapter onSplashScreenAdLoad");
                        onAdapterLoaded(GroMoreSplashAdapter.this);
                    }

                    @Override
                    public void onAdLoadTimeout() {
                        // A timeout, bounded by the getTimeout() value passed below, is reported
                        // as code -200.
                        int errorCode = -200;
                        String errorMessage = "物理位超时";
                        QBAdLog.d("GroMoreSplashAdapter onError code({}) message({}) = ", errorCode, errorMessage);
                        adListener.onError(vendorUnit.getUnitId(), errorCode, errorMessage);
                    }
                }
                , getTimeout()
        );
    }

    @Override
    public void show(ViewGroup container, AdSplashResponse.AdSplashInteractionListener listener) {
        // If load has not produced an ad, nothing is shown and no callback fires.
        if (splashAd == null) {
            return;
        }
        Context context = container.getContext();
        if (context instanceof Activity) {
            if (!ActivityUtils.isAvailable((Activity) context)) return;
        }
        // The listener is attached before showAd, so it is in place when display starts.
        splashAd.setTTAdSplashListener(new TTSplashAdListener() {
            @Override
            public void onAdShowFail(AdError error) {
                int errorCode = error.code;
                String errorMessage = error.message;
                QBAdLog.d("GroMoreSplashAdapter onFullVideoAdShowFail code({}) message({}) = ", errorCode, errorMessage);
                listener.onAdShowError(errorCode, errorMessage);
            }

            @Override
            public void onAdShow() {
                QBAdLog.d("GroMoreSplashAdapter onAdShow");
                listener.onAdShow();
            }

            @Override
            public void onAdClicked() {
                QBAdLog.d("GroMoreSplashAdapter onAdClicked");
                listener.onAdClick();
            }

            @Override
            public void onAdDismiss() {
                QBAdLog.d("GroMoreSplashAdapter onAdDismiss");
                listener.onAdDismiss();
            }

            @Override
            public void onAdSkip() {
                QBAdLog.d("GroMoreSplashAdapter onAdSkip");
                // A skip is reported as onAdDismiss, so callers see the same dismiss event whether
                // the user skips or the ad closes.
                listener.onAdDismiss();
            }
        });
        splashAd.showAd(container);
    }

    @Override
    public int getAdFloorPrice() {
        // Parses the pre-eCPM string and truncates it: "12.7" gives 12. A null or non-numeric
        // value prints the exception and yields 0.
        if (splashAd == null) return super.getAdFloorPrice();
        String price = splashAd.getPreEcpm();
        int floorPrice = 0;
        try {
            floorPrice = new Double(Double.parseDouble(price)).intValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return floorPrice;
    }

    @Override
    public String getAdUnitId() {
        if (splashAd == null) return super.getAdUnitId();
        String unitId = splashAd.getAdNetworkRitId();
        // The values -1, -2 and -3 are treated as no usable network unit id, so the configured
        // unit id is returned instead.
        if ("-3".equals(unitId) || "-2".equals(unitId) || "-1".equals(unitId)) {
            return super.getAdUnitId();
        } else {
            return unitId;
        }
    }
}
