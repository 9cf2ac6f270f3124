package com.qb.adsdk.internal.gromore;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.TTSettingConfigCallback;
import com.bytedance.msdk.api.interstitial.TTInterstitialAd;
import com.bytedance.msdk.api.interstitial.TTInterstitialAdListener;
import com.bytedance.msdk.api.interstitial.TTInterstitialAdLoadCallback;
import com.qb.adsdk.callback.AdInterstitialResponse;
import com.qb.adsdk.filter.QBAdLog;
import com.qb.adsdk.internal.adapter.AdAdapter;
import com.qb.adsdk.internal.adapter.GroMoreAdPlatform;
import com.qb.adsdk.util.ActivityUtils;

/**
 * Adapts the GroMore interstitial ad. Loading waits for the mediation config. Once an ad object
 * exists, the price and unit id reported by the SDK override the base values.
 */
public class GroMoreInterstitialAdapter extends AdAdapter<AdInterstitialResponse.AdInterstitialInteractionListener, AdInterstitialResponse> implements AdInterstitialResponse {
    private TTInterstitialAd interstitialAd;
    private TTSettingConfigCallback configCallback;

    private void loadInterstitial(String vendorAdUnitId) {
        GroMoreAdPlatform.tryForceGroMoreSdkToUpdateUserInfo(context);

        String ttUserId = adParam == null ? "" : adParam.getUserId();
        // load checks isActivity before any call reaches here.
        interstitialAd = new TTInterstitialAd((Activity) context, vendorAdUnitId);

        AdSlot adSlot = new AdSlot.Builder()
                .setAdStyleType(1)
                .setUserID(ttUserId)
                .setOrientation(1)
                .build();
        interstitialAd.loadAd(adSlot, new TTInterstitialAdLoadCallback() {
            @Override
            public void onInterstitialLoad() {
                QBAdLog.d("GroMoreInterstitialAdapter onInterstitialLoad");
                onAdapterLoaded(GroMoreInterstitialAdapter.this);
            }

            @Override
            public void onInterstitialLoadFail(AdError adError) {
                int code = adError.code;
                String message = adError.message;
                QBAdLog.d("GroMoreInterstitialAdapter onError code({}) message({}) = ", code, message);
                adListener.onError(vendorUnit.getUnitId(), code, message);
            }
        });
    }

    /**
     * Parses the SDK's pre-eCPM string and truncates toward zero; a null or non-numeric value
     * gives 0.
     */
    @Override
    public int getAdFloorPrice() {
        if (interstitialAd == null) {
            return super.getAdFloorPrice();
        }
        int priceInt = 0;
        try {
            priceInt = (int) Double.parseDouble(interstitialAd.getPreEcpm());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return priceInt;
    }

    @Override
    public String getAdUnitId() {
        if (interstitialAd == null) {
            return super.getAdUnitId();
        }
        String unitId = interstitialAd.getAdNetworkRitId();
        // These three SDK values fall back to the configured unit id.
        if ("-3".equals(unitId) || "-2".equals(unitId) || "-1".equals(unitId)) {
            return super.getAdUnitId();
        }
        return unitId;
    }

    @Override
    public void load() {
        QBAdLog.d("GroMoreInterstitialAdapter load unitId {} timeout {}", vendorUnit.getUnitId(), getTimeout());

        if (!isActivity()) {
            onAdapterError(-400, "不支持非Activity请求广告");
            return;
        }

        configCallback = new TTSettingConfigCallback() {
            @Override
            public void configLoad() {
                TTMediationAdSdk.unregisterConfigCallback(configCallback);
                loadInterstitial(vendorUnit.getUnitId());
            }
        };
        if (TTMediationAdSdk.configLoadSuccess()) {
            QBAdLog.d("GroMoreInterstitialAdapter#load unitId {} configLoadSuccess.", vendorUnit.getUnitId());
            loadInterstitial(vendorUnit.getUnitId());
        } else {
            QBAdLog.d("GroMoreInterstitialAdapter#load unitId {} 当前config配置不存在，正在请求config配置.", vendorUnit.getUnitId());
            TTMediationAdSdk.registerConfigCallback(configCallback);
        }
    }

    @Override
    public void show(Activity activity, AdInterstitialResponse.AdInterstitialInteractionListener listener) {
        if (interstitialAd == null) {
            return;
        }
        if (!ActivityUtils.isAvailable(activity)) {
            return;
        }
        interstitialAd.setTTAdInterstitialListener(new TTInterstitialAdListener() {
            @Override
            public void onInterstitialShow() {
                QBAdLog.d("GroMoreInterstitialAdapter onInterstitialShow");
                listener.onAdShow();
            }

            @Override
            public void onInterstitialShowFail(AdError adError) {
                int code = adError.code;
                String message = adError.message;
                QBAdLog.d("GroMoreInterstitialAdapter onInterstitialShowFail code({}) message({}) = ", code, message);
                listener.onAdShowError(code, message);
            }

            @Override
            public void onInterstitialAdClick() {
                QBAdLog.d("GroMoreInterstitialAdapter onInterstitialAdClick");
                listener.onAdClick();
            }

            @Override
            public void onInterstitialClosed() {
                QBAdLog.d("GroMoreInterstitialAdapter onInterstitialClosed");
                listener.onAdDismiss();
            }
        });
        interstitialAd.showAd(activity);
    }

    @Override
    public void destroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }
}
