/*
 * Loads GroMore express native ads and hands each one back as its own response object. loadAd
 * builds an AdSlot from adParam and starts an asynchronous load. The load callback wraps every
 * returned TTNativeAd in a NativeResponse and passes the list to onAdapterLoaded, or passes an
 * error to onAdapterError or onLoadFail. NativeResponse.show sets the dislike callback and the
 * express listener before calling render. The rendered view only reaches the container from
 * onRenderSuccess.
 */
package com.qb.adsdk.internal.gromore;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTDislikeCallback;
import com.bytedance.msdk.api.nativeAd.TTNativeAd;
import com.bytedance.msdk.api.nativeAd.TTNativeAdLoadCallback;
import com.bytedance.msdk.api.nativeAd.TTNativeExpressAdListener;
import com.bytedance.msdk.api.nativeAd.TTUnifiedNativeAd;
import com.qb.adsdk.callback.AdNativeExpressResponse;
import com.qb.adsdk.filter.QBAdLog;
import com.qb.adsdk.internal.adapter.AdAdapter;
import com.qb.adsdk.internal.adapter.BaseAdResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapts GroMore express (template) native ads. Loading waits for the mediation config; one load
 * can return several ads, each wrapped in its own NativeResponse and delivered in one list.
 */
public class GroMoreNativeAdapter extends GroMoreAdapter<AdNativeExpressResponse.AdNativeExpressInteractionListener, List<AdNativeExpressResponse>> {
    /**
     * Holds the loader from the latest loadAd call, and each call replaces it. The loaded ads live
     * in their NativeResponse objects, not here.
     */
    private TTUnifiedNativeAd nativeAd;

    @Override
    void loadAd(String vendorAdUnitId) {
        // Without adParam, one ad is requested with width -1 and height -2; sizes are cut to whole
        // numbers.
        int count = adParam == null ? 1 : adParam.getCount();
        float width = adParam == null ? -1 : adParam.getWidth();
        float height = adParam == null ? -2 : adParam.getHeight();

        nativeAd = new TTUnifiedNativeAd(context, vendorAdUnitId);
        // The slot gets the truncated sizes and the count. For example, adParam width 320.9 and
        // height 0 give a slot of 320 by 0, and with no adParam it is -1 by -2 with a count of 1.
        AdSlot adSlot = new AdSlot.Builder()
                .setAdStyleType(1)
                .setImageAdSize((int) width, (int) height)
                .setAdCount(count)
                .build();
        // The answer comes back through this callback later, not during loadAd.
        nativeAd.loadAd(adSlot, new TTNativeAdLoadCallback() {
            @Override
            public void onAdLoaded(List<TTNativeAd> ads) {
                QBAdLog.d("GroMoreNativeAdapter onAdLoaded size {}", ads == null ? 0 : ads.size());
                // A null list and an empty list are both reported as error -20000 with the no-ad
                // message. The return keeps onAdapterLoaded from ever getting an empty list.
                if (ads == null || ads.isEmpty()) {
                    onAdapterError(-20000, "暂无广告");
                    return;
                }
                // The order of the SDK's list is kept, and every response shares this adapter. For
                // example, three ads give a list of three responses.
                List<AdNativeExpressResponse> responses = new ArrayList<>(ads.size());
                for (TTNativeAd ad : ads) {
                    responses.add(new NativeResponse(GroMoreNativeAdapter.this, ad));
                }
                onAdapterLoaded(responses);
            }

            // A failed load passes the SDK's AdError as it is to onLoadFail.
            @Override
            public void onAdLoadedFial(AdError adError) {
                onLoadFail(adError);
            }
        });
    }

    // TTUnifiedNativeAd takes any Context.
    @Override
    boolean needsActivity() {
        return false;
    }

    /**
     * Wraps one express ad. show renders it; its view goes into the container once rendered.
     */
    public static class NativeResponse extends BaseAdResponse implements AdNativeExpressResponse {
        private TTNativeAd ad;

        public NativeResponse(AdAdapter<?, ?> adAdapter, TTNativeAd ad) {
            super(adAdapter);
            this.ad = ad;
        }

        @Override
        public void destroy() {
            // Releases only this wrapped ad; the adapter's nativeAd field is left untouched.
            ad.destroy();
        }

        @Override
        public void show(ViewGroup container, AdNativeExpressInteractionListener listener) {
            Context context = container.getContext();
            // If the container belongs to a finishing Activity, show returns before any listener
            // is set or render is called. The listener then gets no callback at all.
            if (context instanceof Activity && ((Activity) context).isFinishing()) {
                return;
            }
            // The dislike menu needs an Activity; a close through it is reported as a dismiss.
            if (context instanceof Activity) {
                ad.setDislikeCallback((Activity) context, new TTDislikeCallback() {
                    @Override
                    public void onSelected(int position, String value) {
                        QBAdLog.d("GroMoreNativeAdapter onSelected {}", value);
                        // Clears the whole container, including anything else in it, not only the
                        // express view.
                        container.removeAllViews();
                        listener.onAdDismiss(NativeResponse.this);
                    }

                    @Override
                    public void onCancel() {
                        // A cancel only logs; the ad stays in the container.
                        QBAdLog.d("GroMoreNativeAdapter onCancel");
                    }
                });
            }
            ad.setTTNativeAdListener(new TTNativeExpressAdListener() {
                @Override
                public void onAdClick() {
                    QBAdLog.d("GroMoreNativeAdapter onAdClick");
                    listener.onAdClick();
                }

                @Override
                public void onAdShow() {
                    QBAdLog.d("GroMoreNativeAdapter onAdShow");
                    listener.onAdShow();
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    QBAdLog.d("GroMoreNativeAdapter onRenderFail code({}) message({})", code, msg);
                    // A failed render reaches the listener as a show error with the SDK's code and
                    // message. Nothing is added to the container.
                    listener.onAdShowError(code, msg);
                }

                // A view may have only one parent, so the express view leaves any earlier
                // container first.
                @Override
                public void onRenderSuccess(float width, float height) {
                    QBAdLog.d("GroMoreNativeAdapter onRenderSuccess {} {}", width, height);
                    View expressView = ad.getExpressView();
                    // When the SDK has no express view, the method returns without telling the
                    // listener anything.
                    if (expressView == null) {
                        return;
                    }
                    if (expressView.getParent() != null) {
                        ((ViewGroup) expressView.getParent()).removeView(expressView);
                    }
                    // Clears the container so it holds only this ad's view afterwards.
                    container.removeAllViews();
                    container.addView(expressView);
                }
            });
            // Runs last so that every render callback finds the listeners already set.
            ad.render();
        }
    }
}
