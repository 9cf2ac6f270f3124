/*
 * Loads and shows a GDT interstitial through UnifiedInterstitialAD. load() requires an Activity
 * context and reports success only after the ad renders, guarded so it is signalled at most once;
 * no-ad and render failures both go to onAdapterError. Interaction callbacks check for a listener
 * because it is only set by show(), and each click is also reported through AdSdk. destroy() frees
 * the SDK object.
 */
package com.qb.adsdk;

import android.app.Activity;

import com.qb.adsdk.callback.AdInterstitialResponse;
import com.qb.adsdk.callback.AdInterstitialResponse.AdInterstitialInteractionListener;
import com.qb.adsdk.filter.QBAdLog;
import com.qb.adsdk.internal.adapter.AdAdapter;
import com.qb.adsdk.util.ActivityUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import java.util.concurrent.atomic.AtomicBoolean;

public class GdtInterstitialAdapter extends AdAdapter<AdInterstitialInteractionListener,AdInterstitialResponse> implements AdInterstitialResponse {

    private AdInterstitialInteractionListener interactionListener;

    private UnifiedInterstitialAD interstitialAd;

    /**
     * Set on the first onRenderSuccess and never cleared, so a repeated render success on this
     * instance does not report loaded a second time.
     */
    private AtomicBoolean loadNotified = new AtomicBoolean(false);

    @Override
    public void load() {
        QBAdLog.d("GDTInterstitialAdapter load unitId {} timeout {}",vendorUnit.getUnitId(),getTimeout());

        // Non-Activity contexts fail immediately with code -400; interstitialAd stays null, so
        // show() and destroy() then do nothing.
        if(!isActivity()){
            onAdapterError(-400,"不支持非Activity请求广告");
            return;
        }

        interstitialAd = new UnifiedInterstitialAD((Activity) context, vendorUnit.getUnitId(), new UnifiedInterstitialADListener() {
            @Override
            public void onADClicked() {
                QBAdLog.d("GDTInterstitialAdapter onADClicked");
                if(interactionListener!=null){
                    interactionListener.onAdClick();
                }
                AdSdk.getInstance().reportAdClick(context,"",vendorUnit,interstitialAd);
            }

            @Override
            public void onADClosed() {
                QBAdLog.d("GDTInterstitialAdapter onADClosed");
                if(interactionListener!=null){
                    interactionListener.onAdDismiss();
                }
            }

            @Override
            public void onADExposure() {
                QBAdLog.d("GDTInterstitialAdapter onADExposure");
                if(interactionListener!=null){
                    interactionListener.onAdShow();
                }
            }

            @Override
            public void onADLeftApplication() {
                QBAdLog.d("GDTInterstitialAdapter onADLeftApplication");
            }

            @Override
            public void onADOpened() {
                QBAdLog.d("GDTInterstitialAdapter onADOpened");
            }

            @Override
            public void onADReceive() {
                // Receipt alone is not reported as loaded; the loader is told only from
                // onRenderSuccess below.
                QBAdLog.d("GDTInterstitialAdapter onADReceive");
            }

            @Override
            public void onNoAD(AdError adError) {
                int code = adError.getErrorCode();
                String message = adError.getErrorMsg();
                QBAdLog.d("GDTInterstitialAdapter onError code({}) message({}) = ",code,message);
                onAdapterError(code,message);
            }

            @Override
            public void onRenderFail() {
                QBAdLog.d("GDTInterstitialAdapter onRenderFail");
                // Render failure carries no SDK error, so a fixed code -1 and the message
                // onRenderFail are reported as a load error.
                int code = -1;
                String message = "onRenderFail";
                QBAdLog.d("GDTInterstitialAdapter onRenderFail code({}) message({}) = ",code,message);
                onAdapterError(code,message);
            }

            @Override
            public void onRenderSuccess() {
                QBAdLog.d("GDTInterstitialAdapter onRenderSuccess");
                if(!loadNotified.getAndSet(true)){
                    onAdapterLoaded(GdtInterstitialAdapter.this);
                }
            }

            @Override
            public void onVideoCached() {
                QBAdLog.d("GDTInterstitialAdapter onVideoCached");
            }
        });


        interstitialAd.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(0)
                .setAutoPlayMuted(false)
                .build());
        interstitialAd.setVideoPlayPolicy(1);

        // loadAD starts the request; success arrives later through onRenderSuccess, failure
        // through onNoAD or onRenderFail.
        interstitialAd.loadAD();
    }

    @Override
    public void destroy() {
        if(interstitialAd!=null){
            interstitialAd.destroy();
        }
    }

    @Override
    public void show(Activity activity, AdInterstitialInteractionListener interactionListener) {
        // Returns quietly when load() created no ad object.
        if(interstitialAd==null){
            return;
        }
        this.interactionListener = interactionListener;
        // If the activity is unavailable the ad is destroyed instead of shown, and no result tells
        // the caller which branch ran.
        if (ActivityUtils.isAvailable(activity)) {
            interstitialAd.show(activity);
        } else {
            interstitialAd.destroy();
        }
    }
}
