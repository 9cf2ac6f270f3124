/*
 * Wraps a GroMore mediated full-screen video ad behind AdFullVideoResponse. load first rejects
 * non-Activity contexts with code -400. Otherwise it loads at once when the mediation config is
 * ready, or registers a config callback that loads when the config arrives. loadFullVideo builds
 * the video options and ad slot, creates the vendor ad on the activity and reports load success to
 * the base adapter, while load failures go to adListener.onError. After loading, the vendor ad
 * supplies the price and unit id, and show plays it with a fresh listener bound to the caller's
 * listener.
 */
package com.qb.adsdk.internal.gromore;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.GDTExtraOption;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.TTSettingConfigCallback;
import com.bytedance.msdk.api.TTVideoOption;
import com.bytedance.msdk.api.fullVideo.TTFullVideoAd;
import com.bytedance.msdk.api.fullVideo.TTFullVideoAdListener;
import com.bytedance.msdk.api.fullVideo.TTFullVideoAdLoadCallback;
import com.qb.adsdk.callback.AdFullVideoResponse;
import com.qb.adsdk.filter.QBAdLog;
import com.qb.adsdk.internal.adapter.AdAdapter;
import com.qb.adsdk.internal.adapter.GroMoreAdPlatform;
import com.qb.adsdk.util.ActivityUtils;

public class GroMoreFullVideoAdapter extends AdAdapter<AdFullVideoResponse.AdFullVideoInteractionListener, AdFullVideoResponse> implements AdFullVideoResponse {
    private TTFullVideoAd fullVideoAd;
    /**
     * Kept in a field so the callback can unregister itself by reference when it fires.
     */
    private TTSettingConfigCallback configCallback;

    private void loadFullVideo(String vendorAdUnitId) {
        GroMoreAdPlatform.tryForceGroMoreSdkToUpdateUserInfo(context);

        // Without adParam the user id sent in the slot is the empty string rather than null.
        String ttUserId = adParam == null ? "" : adParam.getUserId();
        // Reached only after load's isActivity check, and this cast of context to Activity depends
        // on it. The field is replaced on every call, so the price and unit id overrides read the
        // newest ad.
        fullVideoAd = new TTFullVideoAd((Activity) context, vendorAdUnitId);

        // Sound is left on for both autoplay and the detail page, and the same unmuted setting is
        // put into the video option that the slot carries.
        GDTExtraOption gdtExtraOption = new GDTExtraOption.Builder()
                .setGDTAutoPlayMuted(false)
                .setGDTDetailPageMuted(false)
                .setAutoPlayPolicy(0)
                .build();
        TTVideoOption videoOption = new TTVideoOption.Builder().setMuted(false).setGDTExtraOption(gdtExtraOption).build();

        AdSlot adSlot = new AdSlot.Builder()
                .setAdStyleType(1)
                .setTTVideoOption(videoOption)
                .setUserID(ttUserId)
                .setOrientation(1)
                .build();
        fullVideoAd.loadFullAd(adSlot, new TTFullVideoAdLoadCallback() {

            @Override
            public void onFullVideoAdLoad() {
                QBAdLog.d("GroMoreFullVideoAdapter onFullVideoAdLoad");
                onAdapterLoaded(GroMoreFullVideoAdapter.this);
            }

            @Override
            public void onFullVideoLoadFail(AdError adError) {
                int code = adError.code;
                String message = adError.message;
                QBAdLog.d("GroMoreFullVideoAdapter onError code({}) message({}) = ", code, message);
                // The vendor's code and message are passed through unchanged, tagged with the
                // configured unit id.
                adListener.onError(vendorUnit.getUnitId(), code, message);
            }

            @Override
            public void onFullVideoCached() {
                // Caching is only logged; success has already been reported from
                // onFullVideoAdLoad.
                QBAdLog.d("GroMoreFullVideoAdapter onFullVideoCached");
            }
        });
    }

    @Override
    public int getAdFloorPrice() {
        // Before the vendor ad exists the inherited price is used. Otherwise preEcpm is parsed as
        // a double and truncated, so "12.9" gives 12. A null or non-numeric string throws, is
        // caught and yields 0.
        if (fullVideoAd == null) {
            return super.getAdFloorPrice();
        }
        int priceInt = 0;
        String preEcpm = fullVideoAd.getPreEcpm();
        try {
            Double value = new Double(Double.parseDouble(preEcpm));
            priceInt = value.intValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return priceInt;
    }

    @Override
    public String getAdUnitId() {
        // Before the vendor ad exists, or when it reports "-1", "-2" or "-3" as its network unit
        // id, the inherited unit id is returned; any other value replaces it.
        if (fullVideoAd == null) {
            return super.getAdUnitId();
        }
        String unitId = fullVideoAd.getAdNetworkRitId();
        if ("-3".equals(unitId) || "-2".equals(unitId) || "-1".equals(unitId)) {
            return super.getAdUnitId();
        }
        return unitId;
    }

    @Override
    public void load() {
        QBAdLog.d("GroMoreFullVideoAdapter load unitId {} timeout {}", vendorUnit.getUnitId(), getTimeout());

        // A non-Activity context ends the load here with error -400, before loadFullVideo could
        // cast it to Activity.
        if (!isActivity()) {
            onAdapterError(-400, "不支持非Activity请求广告");
            return;
        }

        configCallback = new TTSettingConfigCallback() {
            @Override
            public void configLoad() {
                // Unregistering before loading stops a repeated config notification from starting
                // a second load for this adapter.
                TTMediationAdSdk.unregisterConfigCallback(configCallback);
                loadFullVideo(vendorUnit.getUnitId());
            }
        };
        // When the config is already present the load starts synchronously; otherwise it waits for
        // configLoad.
        if (TTMediationAdSdk.configLoadSuccess()) {
            QBAdLog.d("GroMoreFullVideoAdapter#load unitId {} configLoadSuccess.", vendorUnit.getUnitId());
            loadFullVideo(vendorUnit.getUnitId());
        } else {
            QBAdLog.d("GroMoreFullVideoAdapter#load unitId {} 当前config配置不存在，正在请求config配置.", vendorUnit.getUnitId());
            TTMediationAdSdk.registerConfigCallback(configCallback);
        }
    }

    @Override
    public boolean show(Activity activity, AdFullVideoResponse.AdFullVideoInteractionListener listener) {
        // false is returned when load never created the ad or the activity is unavailable. Once
        // the vendor show call is made, true is returned even if the show later fails; that
        // failure arrives through onFullVideoAdShowFail.
        if (fullVideoAd == null) {
            return false;
        }
        if (!ActivityUtils.isAvailable(activity)) {
            return false;
        }
        // showListener, not the inherited adListener, gets the show events. Listener methods are
        // called without null checks, so show needs a non-null listener.
        TTFullVideoAdListener showListener = new TTFullVideoAdListener() {
            @Override
            public void onFullVideoAdShow() {
                QBAdLog.d("GroMoreFullVideoAdapter onFullVideoAdShow");
                listener.onAdShow();
            }

            @Override
            public void onFullVideoAdShowFail(AdError adError) {
                int code = adError.code;
                String message = adError.message;
                QBAdLog.d("GroMoreFullVideoAdapter onFullVideoAdShowFail code({}) message({}) = ", code, message);
                listener.onAdShowError(code, message);
            }

            @Override
            public void onFullVideoAdClick() {
                QBAdLog.d("GroMoreFullVideoAdapter onFullVideoAdClick");
                listener.onAdClick();
            }

            @Override
            public void onFullVideoAdClosed() {
                QBAdLog.d("GroMoreFullVideoAdapter onFullVideoAdClosed");
                listener.onAdDismiss();
            }

            @Override
            public void onVideoComplete() {
                QBAdLog.d("GroMoreFullVideoAdapter onVideoComplete");
                listener.onVideoComplete();
            }

            @Override
            public void onVideoError() {
                QBAdLog.d("GroMoreFullVideoAdapter onVideoError");
                // A video error carries no vendor code, so a fixed -30001 is reported as a show
                // error.
                listener.onAdShowError(-30001, "视频错误");
            }

            @Override
            public void onSkippedVideo() {
                // Skips are only logged and not forwarded to the caller's listener.
                QBAdLog.d("GroMoreFullVideoAdapter onSkippedVideo");
            }
        };
        fullVideoAd.showFullAd(activity, showListener);

        return true;
    }
}
