package com.qb.adsdk.internal.gromore;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.TTSettingConfigCallback;
import com.qb.adsdk.callback.AdResponse;
import com.qb.adsdk.filter.QBAdLog;
import com.qb.adsdk.internal.adapter.AdAdapter;
import com.qb.adsdk.internal.adapter.GroMoreAdPlatform;

/**
 * Shared part of the GroMore adapters. Loading waits for the mediation config. Once an ad object
 * exists, the price and unit id reported by the SDK override the base values.
 */
abstract class GroMoreAdapter<K extends AdResponse.AdInteractionListener, R> extends AdAdapter<K, R> {
    private TTSettingConfigCallback configCallback;

    /** Starts the SDK request for the unit id. */
    abstract void loadAd(String vendorAdUnitId);

    /** The loaded ad's pre-eCPM, null when nothing is loaded. */
    String preEcpm() {
        return null;
    }

    /** The loaded ad's network unit id, null when nothing is loaded. */
    String ritId() {
        return null;
    }

    /** Whether load rejects a non-Activity context with -400 before any SDK call. */
    boolean needsActivity() {
        return true;
    }

    private void start() {
        GroMoreAdPlatform.tryForceGroMoreSdkToUpdateUserInfo(context);
        loadAd(vendorUnit.getUnitId());
    }

    /** Load failures go straight to adListener with the SDK's own code, not through onAdapterError. */
    void onLoadFail(AdError adError) {
        QBAdLog.d(getClass().getSimpleName() + " onError code({}) message({}) = ", adError.code, adError.message);
        adListener.onError(vendorUnit.getUnitId(), adError.code, adError.message);
    }

    /**
     * Parses the SDK's pre-eCPM string and truncates toward zero; a non-numeric value gives 0.
     */
    @Override
    public int getAdFloorPrice() {
        String preEcpm = preEcpm();
        if (preEcpm == null) {
            return super.getAdFloorPrice();
        }
        try {
            return (int) Double.parseDouble(preEcpm);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public String getAdUnitId() {
        String unitId = ritId();
        // No ad yet, or these three SDK values, fall back to the configured unit id.
        if (unitId == null || "-3".equals(unitId) || "-2".equals(unitId) || "-1".equals(unitId)) {
            return super.getAdUnitId();
        }
        return unitId;
    }

    @Override
    public void load() {
        String name = getClass().getSimpleName();
        QBAdLog.d(name + " load unitId {} timeout {}", vendorUnit.getUnitId(), getTimeout());

        if (needsActivity() && !isActivity()) {
            onAdapterError(-400, "不支持非Activity请求广告");
            return;
        }

        configCallback = new TTSettingConfigCallback() {
            @Override
            public void configLoad() {
                TTMediationAdSdk.unregisterConfigCallback(configCallback);
                start();
            }
        };
        if (TTMediationAdSdk.configLoadSuccess()) {
            QBAdLog.d(name + "#load unitId {} configLoadSuccess.", vendorUnit.getUnitId());
            start();
        } else {
            QBAdLog.d(name + "#load unitId {} 当前config配置不存在，正在请求config配置.", vendorUnit.getUnitId());
            TTMediationAdSdk.registerConfigCallback(configCallback);
        }
    }
}
