/*
 * Loads one or more GDT native express ad views through NativeExpressAD and wraps each in a
 * NativeExpressResponse that the caller places in its own container. load() sizes the request from
 * adParam and on success hands the loader a list of responses in the SDK's order. The SDK listener
 * maps each view to its response, so per-view click, close, exposure and render-failure callbacks
 * reach the listener passed to that response's show(); clicks are also reported through AdSdk.
 */
package com.qb.adsdk;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.qb.adsdk.callback.AdNativeExpressResponse;
import com.qb.adsdk.callback.AdNativeExpressResponse.AdNativeExpressInteractionListener;
import com.qb.adsdk.filter.QBAdLog;
import com.qb.adsdk.internal.adapter.AdAdapter;
import com.qb.adsdk.internal.adapter.BaseAdResponse;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GdtNativeExpressAdapter extends AdAdapter<AdNativeExpressInteractionListener,List<AdNativeExpressResponse>> {

    NativeExpressAD expressAd;

    @Override
    public void load(){
        QBAdLog.d("GDTNativeExpressAdapter load unitId {}",vendorUnit.getUnitId());

        // Without adParam a single ad is requested with the default sizes -1 and -2, which go to
        // ADSize unchanged.
        int count = adParam == null ? 1 : adParam.getCount();
        float width = adParam == null ? -1 : adParam.getWidth();
        float height = adParam == null ? -2 : adParam.getHeight();

        // Non-default sizes are truncated to whole numbers, so a width of 300.9 becomes 300; the
        // -1 and -2 defaults pass through as they are.
        width = width == -1 ? -1 : (int)width;
        height = height == -2 ? -2 : (int)height;

        expressAd = new NativeExpressAD(context,new ADSize((int)width,(int)height),vendorUnit.getUnitId(),new NativeExpressAD.NativeExpressADListener(){
            // Filled only in onADLoaded, so callbacks for a view missing from this map find no
            // listener and notify no one, though clicks are still reported.
            private Map<NativeExpressADView,AdNativeExpressInteractionListener> listenerMap = new HashMap<>();

            @Override
            public void onADClicked(NativeExpressADView view) {
                QBAdLog.d("GDTNativeExpressAdapter onADClicked");
                AdNativeExpressInteractionListener interactionListener =listenerMap.get(view);
                if(interactionListener!=null){
                    interactionListener.onAdClick();
                }
                AdSdk.getInstance().reportAdClick(context,"",vendorUnit,expressAd);
            }

            @Override
            public void onADCloseOverlay(NativeExpressADView view) {
                QBAdLog.d("GDTNativeExpressAdapter onADCloseOverlay");
            }

            @Override
            public void onADClosed(NativeExpressADView view) {
                QBAdLog.d("GDTNativeExpressAdapter onADClosed");
                AdNativeExpressInteractionListener interactionListener =listenerMap.get(view);
                // The SDK view is passed on as null here; NativeExpressResponse replaces it with
                // itself before forwarding.
                if(interactionListener!=null){
                    interactionListener.onAdDismiss(null);
                }
            }

            @Override
            public void onADExposure(NativeExpressADView view) {
                QBAdLog.d("GDTNativeExpressAdapter onADExposure");
                AdNativeExpressInteractionListener interactionListener =listenerMap.get(view);
                if(interactionListener!=null){
                    interactionListener.onAdShow();
                }
            }

            @Override
            public void onADLeftApplication(NativeExpressADView view) {
                QBAdLog.d("GDTNativeExpressAdapter onADLeftApplication");
            }

            /**
             * 模板广告加载成功的回调
             */
            @Override
            public void onADLoaded(List<NativeExpressADView> adList) {
                if (QBAdLog.isDebug()) {
                    QBAdLog.d("GDTNativeExpressAdapter onADLoaded size {} ", adList == null ? 0 : adList.size());
                }
                // A null or empty list counts as no fill: code -20000 goes to onAdapterError and
                // no response list is built.
                if (adList == null || adList.isEmpty()) {
                    onAdapterError(-20000, "暂无广告");
                    return;
                }
                List<AdNativeExpressResponse> expressResponseList = new ArrayList<>(adList.size());
                for (NativeExpressADView expressADView : adList) {
                    // Each response is both the item returned to the caller and the listener
                    // registered for its view, which is how SDK callbacks find the right show()
                    // listener.
                    NativeExpressResponse nativeExpressResponse = new NativeExpressResponse(GdtNativeExpressAdapter.this, expressADView);
                    listenerMap.put(expressADView, nativeExpressResponse);
                    expressResponseList.add(nativeExpressResponse);
                }
                onAdapterLoaded(expressResponseList);
            }

            @Override
            public void onADOpenOverlay(NativeExpressADView view) {
                QBAdLog.d("GDTNativeExpressAdapter onADOpenOverlay");
            }

            @Override
            public void onNoAD(AdError adError) {
                int code = adError.getErrorCode();
                String message = adError.getErrorMsg();
                QBAdLog.d("GDTNativeExpressAdapter onError code({}) message({}) = ",code,message);
                onAdapterError(code,message);
            }

            @Override
            public void onRenderFail(NativeExpressADView view) {
                QBAdLog.d("GDTNativeExpressAdapter onRenderFail");
                // Render failure is reported per view, to that view's listener, as a show error
                // with code -20001 rather than as a load failure, since loading already succeeded.
                AdNativeExpressInteractionListener interactionListener =listenerMap.get(view);
                if(interactionListener!=null){
                    interactionListener.onAdShowError(-20001,"广告渲染失败");
                }
            }

            @Override
            public void onRenderSuccess(NativeExpressADView view) {
                QBAdLog.d("GDTNativeExpressAdapter onRenderSuccess");
            }
        });

        // Autoplay here is muted, unlike the full-screen and interstitial adapters.
        expressAd.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(0)
                .setAutoPlayMuted(true)
                .build());
        expressAd.setVideoPlayPolicy(1);

        expressAd.loadAD(count);
    }

    /**
     * Wraps one NativeExpressADView; it is registered with the SDK listener as that view's
     * interaction listener and forwards each event to the listener supplied in show(), dropping
     * events that arrive before show() or when none was given.
     */
    public static class  NativeExpressResponse extends BaseAdResponse implements AdNativeExpressResponse,AdNativeExpressInteractionListener{
        private NativeExpressADView adView;

        private AdNativeExpressInteractionListener listener;

        public NativeExpressResponse(AdAdapter<?,?> adAdapter,NativeExpressADView adView) {
            super(adAdapter);
            this.adView = adView;
        }

        @Override
        public void destroy() {
            if(adView!=null){
                adView.destroy();
            }
        }

        @Override
        public void onAdClick() {
            if(listener!=null){
                listener.onAdClick();
            }
        }

        @Override
        public void onAdDismiss(AdNativeExpressResponse response) {
            if(listener!=null){
                // The argument is ignored and this response is passed instead, so the caller
                // learns which ad view closed.
                listener.onAdDismiss(this);
            }
        }

        @Override
        public void onAdShow() {
            if(listener!=null){
                listener.onAdShow();
            }
        }

        @Override
        public void onAdShowError(int code, String message) {
            if(listener!=null){
                listener.onAdShowError(code,message);
            }
        }

        @Override
        public void show(ViewGroup container, AdNativeExpressInteractionListener listener) {
            Context context = container.getContext();
            // A finishing Activity returns before the listener is stored or the view added, so
            // nothing is shown and later events are dropped.
            if(context instanceof Activity && ((Activity) context).isFinishing()){
                return;
            }
            this.listener = listener;
            // An Android view can have only one parent, so it is detached from any earlier
            // container before being added here.
            if(adView.getParent()!=null){
                ((ViewGroup)adView.getParent()).removeView(adView);
            }
            container.removeAllViews();
            container.addView(adView);

            adView.render();
        }
    }
}
