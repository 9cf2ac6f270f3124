/*
 * Loads template feed ads from the KsAdSDK load manager and turns each one into an
 * AdNativeExpressResponse that can place the ad's view into a container. load fails early through
 * onAdapterError if there is no load manager or no usable unit id. It then builds a KsScene from
 * adParam's count and optional size, and passes all returned feed ads to onAdapterLoaded as one
 * list. Each FeedExpressResponse creates its view on the first show that gets one and moves that
 * same view into whichever container later shows pass in.
 */
package com.qb.adsdk.internal.ks;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.qb.adsdk.AdParam;
import com.qb.adsdk.bean.AdPolicyConfig;
import com.qb.adsdk.callback.AdNativeExpressResponse;
import com.qb.adsdk.filter.QBAdLog;
import com.qb.adsdk.internal.adapter.AdAdapter;
import com.qb.adsdk.internal.adapter.BaseAdResponse;
import com.qb.adsdk.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class KsNativeExpressAdapter extends AdAdapter<AdNativeExpressResponse.AdNativeExpressInteractionListener,
        List<AdNativeExpressResponse>> {

    @Override
    public void load() {
        QBAdLog.d("KsNativeExpressAdapter load unitId {}", vendorUnit.getUnitId());
        // A null load manager fails the load before any request is made.
        KsLoadManager loadManager = KsAdSDK.getLoadManager();
        if (loadManager == null) {
            onAdapterError(-98, "广告配置代码位id异常");
            return;
        }
        // Long.parseLong throws for a null or non-numeric id, which leaves unitId at 0, so those
        // ids and a literal "0" all end in the same -98 error.
        long unitId = 0L;
        try {
            unitId = Long.parseLong(vendorUnit.getUnitId());
        } catch (Exception ignored) {
        }
        if (unitId == 0) {
            onAdapterError(-98, "广告配置代码位id异常");
            return;
        }

        // Without adParam one ad is requested; otherwise the count is passed through unchecked.
        int count = adParam == null ? 1 : adParam.getCount();
        // -1 width and -2 height mean the size is left to the ad SDK
        float width = adParam == null ? -1.0F : adParam.getWidth();
        float height = adParam == null ? -2.0F : adParam.getHeight();
        KsScene scene = new KsScene.Builder(unitId).adNum(count).build();
        // Each dimension is set only when it differs from its sentinel, after conversion through
        // DensityUtils.dip2px, so a caller can fix the width and leave the height to the SDK.
        if (width != -1.0F) {
            scene.setWidth(DensityUtils.dip2px(context, width));
        }
        if (height != -2.0F) {
            scene.setHeight(DensityUtils.dip2px(context, height));
        }

        loadManager.loadConfigFeedAd(scene, new KsLoadManager.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                QBAdLog.d("KsNativeExpressAdapter onError code({}) message({}) = ", code, message);
                onAdapterError(code, message);
            }

            @Override
            public void onFeedAdLoad(List<KsFeedAd> list) {
                if (QBAdLog.isDebug()) {
                    QBAdLog.d("KsNativeExpressAdapter onNativeExpressAdLoad size {} ", list == null ? 0 : list.size());
                }
                // A null list and an empty list are both reported as no fill with -30002.
                if (list == null || list.isEmpty()) {
                    onAdapterError(-30002, "暂无广告");
                } else {
                    // The responses keep the SDK's order and all share this adapter as their
                    // owner.
                    List<AdNativeExpressResponse> responses = new ArrayList<>(list.size());
                    for (KsFeedAd feedAd : list) {
                        responses.add(new FeedExpressResponse(KsNativeExpressAdapter.this, feedAd, vendorUnit));
                    }
                    onAdapterLoaded(responses);
                }
            }
        });
    }

    /**
     * feedView stays null until a show receives a non-null view from feedAd, and after that show
     * only reattaches the cached view.
     */
    public static class FeedExpressResponse extends BaseAdResponse implements AdNativeExpressResponse {

        private KsFeedAd feedAd;
        private View feedView;

        public FeedExpressResponse(AdAdapter<?, ?> adAdapter, KsFeedAd feedAd,
                                   AdPolicyConfig.VendorUnitConfig vendorUnit) {
            super(adAdapter);
            this.feedAd = feedAd;
        }

        @Override
        public void destroy() {

        }

        /**
         * The interaction listener is registered only on the call that first creates the view, so
         * the listener given to later calls is not attached to the ad.
         */
        @Override
        public void show(ViewGroup container, AdNativeExpressInteractionListener listener) {
            final Context context = container.getContext();
            // The view is detached from its old parent first because ViewGroup.addView throws when
            // the child already has a parent.
            if (feedView != null) {
                container.removeAllViews();
                ViewParent viewParent = feedView.getParent();
                if (viewParent instanceof ViewGroup) {
                    ((ViewGroup) viewParent).removeView(feedView);
                }
                container.addView(feedView);
            } else {
                feedAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        QBAdLog.d("KsNativeExpressAdapter onAdClicked");
                        listener.onAdClick();
                    }

                    @Override
                    public void onAdShow() {
                        QBAdLog.d("KsNativeExpressAdapter onAdShow");
                        listener.onAdShow();
                    }

                    @Override
                    public void onDislikeClicked() {
                        QBAdLog.d("KsNativeExpressAdapter onDislikeClicked");
                        // The view is fetched from the ad again and removed from whatever parent
                        // holds it before the caller is told this response was dismissed.
                        View view = feedAd.getFeedView(context);
                        if (view != null && view.getParent() != null) {
                            ((ViewGroup) view.getParent()).removeView(view);
                        }
                        listener.onAdDismiss(FeedExpressResponse.this);
                    }
                });

                // This local shadows the field; caching only a non-null view means a failed
                // attempt leaves the container as it was and the next show asks the SDK again.
                View feedView = feedAd.getFeedView(context);
                if (feedView != null) {
                    if (feedView.getParent() != null) {
                        ((ViewGroup) feedView.getParent()).removeView(feedView);
                    }
                    container.removeAllViews();
                    container.addView(feedView);
                    this.feedView = feedView;
                }
            }
        }
    }
}
