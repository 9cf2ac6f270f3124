/*
 * Requests 广点通 NativeExpressAD template ads for draw-video placements and turns each returned view
 * into a DrawFeedResponse. load takes the count and size from adParam, sets the video options and
 * calls loadAD. onADLoaded wraps the views, records each in the callback's view-to-response map
 * and reports the whole list. Per-view callbacks look up the response in that map and forward to
 * the listener show() gave it, so events before show reach no app listener. show places the view
 * and then renders it, and the render outcome comes back to onRenderFail or onRenderSuccess.
 */
package com.qb.adsdk;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.qb.adsdk.callback.AdDrawVideoResponse;
import com.qb.adsdk.callback.AdDrawVideoResponse.AdDrawVideoInteractionListener;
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

/**
 * 广点通 Draw 视频, served as template ads. One load can return several views, and each is wrapped
 * in its own DrawFeedResponse and delivered in one list.
 */
public class DrawFeedAdapter extends AdAdapter<AdDrawVideoInteractionListener, List<AdDrawVideoResponse>> {

    /**
     * Kept as a field because the click callback passes it to reportAdClick. One object serves
     * every view of the load.
     */
    private NativeExpressAD drawAd;

    @Override
    public void load() {
        QBAdLog.d("GDTDrawFeedAdapter load unitId {}", vendorUnit.getUnitId());

        // Without adParam, one ad is requested with width -1 and height -2, as for native ads.
        int count = adParam == null ? 1 : adParam.getCount();
        // The width and height are cast to int when the ADSize is built, so a fractional value
        // such as 360.7 becomes 360.
        float width = adParam == null ? -1 : adParam.getWidth();
        float height = adParam == null ? -2 : adParam.getHeight();

        drawAd = new NativeExpressAD(context, new ADSize((int) width, (int) height), vendorUnit.getUnitId(), new NativeExpressAD.NativeExpressADListener() {
            // Maps each view to its response, so per-view callbacks reach the listener that show()
            // attached.
            private Map<NativeExpressADView, AdDrawVideoInteractionListener> listenerMap = new HashMap<>();

            @Override
            public void onADClicked(NativeExpressADView view) {
                QBAdLog.d("GDTDrawFeedAdapter onADClicked");
                // A view with no wrapped response maps to null. Only the SDK click report then
                // goes out.
                AdDrawVideoInteractionListener interactionListener = listenerMap.get(view);
                if (interactionListener != null) {
                    interactionListener.onAdClick();
                }
                // Sent on every click, listener or not, with the NativeExpressAD object, not the
                // clicked view.
                AdSdk.getInstance().reportAdClick(context, "", vendorUnit, drawAd);
            }

            @Override
            public void onADCloseOverlay(NativeExpressADView view) {
                QBAdLog.d("GDTDrawFeedAdapter onADCloseOverlay");
            }

            // A draw video has no dismiss callback, so a close is only logged.
            @Override
            public void onADClosed(NativeExpressADView view) {
                QBAdLog.d("GDTDrawFeedAdapter onADClosed");
            }

            @Override
            public void onADExposure(NativeExpressADView view) {
                QBAdLog.d("GDTDrawFeedAdapter onADExposure");
                AdDrawVideoInteractionListener interactionListener = listenerMap.get(view);
                if (interactionListener != null) {
                    interactionListener.onAdShow();
                }
            }

            @Override
            public void onADLeftApplication(NativeExpressADView view) {
                QBAdLog.d("GDTDrawFeedAdapter onADLeftApplication");
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> adList) {
                QBAdLog.d("GDTDrawFeedAdapter onADLoaded size {} ", adList == null ? 0 : adList.size());
                // A null or empty list is handled as no fill, with the adapter's own code and
                // message.
                if (adList == null || adList.isEmpty()) {
                    onAdapterError(-20000, "暂无广告");
                    return;
                }
                List<AdDrawVideoResponse> responseList = new ArrayList<>(adList.size());
                for (NativeExpressADView adView : adList) {
                    // Each response gets this adapter and its own view. The same object is stored
                    // as the view's callback target and returned to the caller, so vendor events
                    // pass through it to the app's listener.
                    DrawFeedResponse response = new DrawFeedResponse(DrawFeedAdapter.this, adView);
                    listenerMap.put(adView, response);
                    responseList.add(response);
                }
                // Every view from this load is delivered in one call, in the vendor's order.
                onAdapterLoaded(responseList);
            }

            @Override
            public void onADOpenOverlay(NativeExpressADView view) {
                QBAdLog.d("GDTDrawFeedAdapter onADOpenOverlay");
            }

            @Override
            public void onNoAD(AdError adError) {
                int code = adError.getErrorCode();
                String message = adError.getErrorMsg();
                QBAdLog.d("GDTDrawFeedAdapter onError code({}) message({}) = ", code, message);
                // A failed request takes the adapter's error path with the vendor's code and
                // message.
                onAdapterError(code, message);
            }

            // Rendering starts only in show(), so a render failure is a show error of that view.
            @Override
            public void onRenderFail(NativeExpressADView view) {
                QBAdLog.d("GDTDrawFeedAdapter onRenderFail");
                AdDrawVideoInteractionListener interactionListener = listenerMap.get(view);
                if (interactionListener != null) {
                    interactionListener.onAdShowError(-20001, "广告渲染失败");
                }
            }

            @Override
            public void onRenderSuccess(NativeExpressADView view) {
                QBAdLog.d("GDTDrawFeedAdapter onRenderSuccess");
            }
        });

        // The video settings are placed on the request object before loadAD is called.
        // setAutoPlayMuted(false) lets the video play with sound.
        drawAd.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(0)
                .setAutoPlayMuted(false)
                .build());
        drawAd.setVideoPlayPolicy(1);

        // Asks for count ads in one request: adParam's count, or 1 without it.
        drawAd.loadAD(count);
    }

    /**
     * Wraps one view. It is both the response handed to the caller and the listener the adapter's
     * callbacks use, and it forwards to the listener given to show().
     */
    public static class DrawFeedResponse extends BaseAdResponse implements AdDrawVideoResponse, AdDrawVideoInteractionListener {
        /**
         * The one view this response owns. show attaches it and destroy releases it.
         */
        private NativeExpressADView adView;

        /**
         * Set by show. Until then it is null, and the forwarding methods drop the adapter's
         * events.
         */
        private AdDrawVideoInteractionListener listener;

        public DrawFeedResponse(AdAdapter<?, ?> adAdapter, NativeExpressADView adView) {
            super(adAdapter);
            this.adView = adView;
        }

        @Override
        public void destroy() {
            if (adView != null) {
                adView.destroy();
            }
        }

        @Override
        public void onAdClick() {
            if (listener != null) {
                listener.onAdClick();
            }
        }

        @Override
        public void onAdShow() {
            if (listener != null) {
                listener.onAdShow();
            }
        }

        @Override
        public void onAdShowError(int code, String message) {
            if (listener != null) {
                listener.onAdShowError(code, message);
            }
        }

        @Override
        public void show(ViewGroup container, AdDrawVideoInteractionListener listener) {
            // The container's own context is checked, not the context used for the load. A
            // finishing Activity makes show a no-op, and no listener is set.
            Context context = container.getContext();
            if (context instanceof Activity && ((Activity) context).isFinishing()) {
                return;
            }
            this.listener = listener;
            // A view may have only one parent, so it leaves any earlier container first.
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            // The container is emptied so that this view is its only child.
            container.removeAllViews();
            container.addView(adView);

            // Rendering starts only after the view is attached and its listener set, so a render
            // failure reaches that listener as a show error.
            adView.render();
        }
    }
}
