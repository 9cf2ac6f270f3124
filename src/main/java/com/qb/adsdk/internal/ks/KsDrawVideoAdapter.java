/*
 * Loads one or more draw video ads from KsAdSDK and hands them back as a list of responses. load
 * checks the load manager, a nonzero numeric unit id and an Activity context, then requests count
 * ads. Each returned KsDrawAd is wrapped in a KsDrawVideoResponse that keeps a reference to this
 * adapter, and the list goes to onAdapterLoaded. Display is done per response: show binds the
 * interaction listener and then places the ad's view into the container.
 */
package com.qb.adsdk.internal.ks;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.qb.adsdk.bean.AdPolicyConfig;
import com.qb.adsdk.callback.AdDrawVideoResponse;
import com.qb.adsdk.filter.QBAdLog;
import com.qb.adsdk.internal.adapter.AdAdapter;
import com.qb.adsdk.internal.adapter.BaseAdResponse;

import java.util.ArrayList;
import java.util.List;

public class KsDrawVideoAdapter extends AdAdapter<AdDrawVideoResponse.AdDrawVideoInteractionListener, List<AdDrawVideoResponse>> {
    @Override
    public void load() {
        QBAdLog.d("KsDrawVideoAdapter load unitId {}", vendorUnit.getUnitId());
        KsLoadManager loadManager = KsAdSDK.getLoadManager();
        // When the SDK has no load manager, this is reported with the same -98 code as a bad unit
        // id.
        if (loadManager == null) {
            this.onAdapterError(-98, "广告配置代码位id异常");
            return;
        }
        // An unparseable unit id leaves posId at 0, so both "abc" and "0" end in the -98 error.
        long posId = 0;
        try {
            posId = Long.parseLong(vendorUnit.getUnitId());
        } catch (Exception e) {
        }
        if (posId == 0) {
            onAdapterError(-98, "广告配置代码位id异常");
            return;
        }
        int count = 1;
        // The requested ad count comes from adParam and defaults to 1 when no parameters were
        // given.
        if (adParam != null) count = adParam.getCount();
        if (!isActivity()) {
            this.onAdapterError(-400, "不支持非Activity请求广告");
            return;
        }
        Activity activity = (Activity) context;
        KsScene scene = new KsScene.Builder(posId)
                .adNum(count)
                .build();
        loadManager.loadDrawAd(scene, new KsLoadManager.DrawAdListener() {
            @Override
            public void onError(int code, String message) {
                QBAdLog.d("KsDrawVideoAdapter onError code({}) message({}) = ", code, message);
                // SDK load errors pass through with the SDK's own code and message.
                onAdapterError(code, message);
            }

            @Override
            public void onDrawAdLoad(List<KsDrawAd> adList) {
                QBAdLog.d("KsDrawVideoAdapter onNativeExpressAdLoad size" + (adList == null ? 0 : adList.size()));
                if (adList == null || adList.isEmpty()) {
                    // A null or empty result is treated as no fill, with code -30002.
                    onAdapterError(-30002, "暂无广告");
                    return;
                }

                List<AdDrawVideoResponse> responseList = new ArrayList<>(adList.size());
                for (KsDrawAd ksDrawAd : adList) {
                    responseList.add(new KsDrawVideoResponse(KsDrawVideoAdapter.this, ksDrawAd, vendorUnit));
                }
                onAdapterLoaded(responseList);
            }
        });
    }

    public static class KsDrawVideoResponse extends BaseAdResponse implements AdDrawVideoResponse {
        private KsDrawAd drawAd;

        public KsDrawVideoResponse(AdAdapter<?, ?> adapter, KsDrawAd drawAd, AdPolicyConfig.VendorUnitConfig vendorUnit) {
            super(adapter);
            this.drawAd = drawAd;
        }

        @Override
        public void show(ViewGroup container, AdDrawVideoInteractionListener listener) {
            Context context = container.getContext();
            // Clicks and shows are forwarded to the listener. Of the video events, only a play
            // error reaches the listener, as show error -20001; the rest are only logged.
            drawAd.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {
                @Override
                public void onAdClicked() {
                    QBAdLog.d("KsDrawVideoAdapter onAdClicked");
                    listener.onAdClick();
                }

                @Override
                public void onAdShow() {
                    QBAdLog.d("KsDrawVideoAdapter onAdShow");
                    listener.onAdShow();
                }

                @Override
                public void onVideoPlayStart() {
                    QBAdLog.d("KsDrawVideoAdapter onVideoPlayStart");
                }

                @Override
                public void onVideoPlayPause() {
                    QBAdLog.d("KsDrawVideoAdapter onVideoPlayPause");
                }

                @Override
                public void onVideoPlayResume() {
                    QBAdLog.d("KsDrawVideoAdapter onVideoPlayResume");
                }

                @Override
                public void onVideoPlayEnd() {
                    QBAdLog.d("KsDrawVideoAdapter onVideoPlayEnd");
                }

                @Override
                public void onVideoPlayError() {
                    QBAdLog.d("KsDrawVideoAdapter onVideoPlayError");
                    listener.onAdShowError(-20001, "广告渲染失败");
                }
            });

            View drawView = drawAd.getDrawView(context);
            // The view is attached only if it has no parent. In that case the container is cleared
            // first so it holds just this ad; otherwise the container is left unchanged.
            if (drawView != null && drawView.getParent() == null) {
                container.removeAllViews();
                container.addView(drawView);
            }
        }

        @Override
        public void destroy() {

        }
    }
}
