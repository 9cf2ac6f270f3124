/*
 * Loads a full-screen video ad from the GDT SDK through UnifiedInterstitialAD and later shows it.
 * load() needs an Activity context; the SDK listener turns receipt into onAdapterLoaded, with the
 * adapter itself as the response, and turns no-ad errors into onAdapterError. show() stores the
 * caller's listener, which the click, close and exposure callbacks then forward to, and each click
 * is also reported through AdSdk.
 */
package com.qb.adsdk;

import android.app.Activity;

import com.qb.adsdk.callback.AdFullVideoResponse;
import com.qb.adsdk.filter.QBAdLog;
import com.qb.adsdk.internal.adapter.AdAdapter;
import com.qb.adsdk.util.ActivityUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

public class GdtFullVideoAdapter extends AdAdapter<AdFullVideoResponse.AdFullVideoInteractionListener,AdFullVideoResponse> implements AdFullVideoResponse {

    private AdFullVideoInteractionListener interactionListener;

    private UnifiedInterstitialAD fullVideoAd;

    @Override
    public void load() {
        QBAdLog.d("GDTFullVideoAdapter load unitId {}",vendorUnit.getUnitId());
        // UnifiedInterstitialAD takes an Activity, so any other context fails at once with code
        // -400 and no SDK object is created, leaving fullVideoAd null so show() returns false.
        if(!isActivity()){
            onAdapterError(-400,"不支持非Activity请求广告");
            return;
        }
        fullVideoAd = new UnifiedInterstitialAD((Activity) context, vendorUnit.getUnitId(), new UnifiedInterstitialADListener() {
            @Override
            public void onADClicked() {
                QBAdLog.d("GDTFullVideoAdapter onADClicked");
                interactionListener.onAdClick();
                AdSdk.getInstance().reportAdClick(context,"",vendorUnit,fullVideoAd);
            }

            @Override
            public void onADClosed() {
                QBAdLog.d("GDTFullVideoAdapter onADClosed");
                interactionListener.onAdDismiss();
            }

            @Override
            public void onADExposure() {
                QBAdLog.d("GDTFullVideoAdapter onADExposure");
                interactionListener.onAdShow();
            }

            @Override
            public void onADLeftApplication() {
                QBAdLog.d("GDTFullVideoAdapter onADLeftApplication");
            }

            @Override
            public void onADOpened() {
                QBAdLog.d("GDTFullVideoAdapter onADOpened");
            }

            @Override
            public void onADReceive() {
                QBAdLog.d("GDTFullVideoAdapter onADReceive");
                // The adapter doubles as the AdFullVideoResponse handed to the loader, so the
                // caller later calls show() on this same object.
                onAdapterLoaded(GdtFullVideoAdapter.this);
            }

            @Override
            public void onNoAD(AdError adError) {
                int code = adError.getErrorCode();
                String message = adError.getErrorMsg();
                QBAdLog.d("GDTFullVideoAdapter onError code({}) message({}) = ",code,message);
                onAdapterError(code,message);
            }

            @Override
            public void onRenderFail() {
            }

            @Override
            public void onRenderSuccess() {
            }

            @Override
            public void onVideoCached() {
                QBAdLog.d("GDTFullVideoAdapter onVideoCached");
            }
        });

        fullVideoAd.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(0)
                .setAutoPlayMuted(false)
                .build());
        fullVideoAd.setVideoPlayPolicy(1);

        fullVideoAd.loadFullScreenAD();
    }

    @Override
    public boolean show(Activity activity, AdFullVideoInteractionListener interactionListener) {
        // Returns false without showing when load() created no ad object or the activity is
        // unavailable; the stored listener is left unchanged in both cases.
        if(fullVideoAd == null){
            return false;
        }
        if(!ActivityUtils.isAvailable(activity)){
            return false;
        }
        // The listener is stored before showing so the exposure and click callbacks raised during
        // display reach it.
        this.interactionListener = interactionListener;

        fullVideoAd.showFullScreenAD(activity);

        return true;
    }
}
