package com.qb.adsdk;

import android.content.Context;

import com.qb.adsdk.bean.AdPolicyConfig;
import com.qb.adsdk.bean.ReportDatas;
import com.qb.adsdk.callback.AdLoadListener;
import com.qb.adsdk.constant.Err;
import com.qb.adsdk.constant.ErrConstant;
import com.qb.adsdk.filter.QBAdLog;
import com.qb.adsdk.util.Objects;

import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * One load of a placement: its vendor levels are tried in order, each through an AdCacheLoader,
 * until one serves an ad; the listener is answered exactly once. Subclasses give the ad type key
 * the platforms register and the callback that wraps a level's result.
 */
public abstract class AdLoader<T> implements AdReportBridge, AdLoaderControl {

    private Context context;
    private String unitId;
    private AdParam adParam;
    private AdLoadListener<T> loadListener;

    /**
     * Identifies this request in its events and cache entries.
     */
    private final String sessionId = UUID.randomUUID().toString();

    private List<AdPolicyConfig.VendorUnit> levels;
    private int level = -1;

    /**
     * Set once the listener has been answered; the cache loader and its tasks stop then.
     */
    private boolean answered;
    private boolean loaded;

    public abstract AdCallback<T> createCallback(AdLoadListener<T> resultListener, List<AdPolicyConfig.VendorUnitConfig> infoList, AdLoaderControl control);

    public abstract String getAdType();

    public void setLoadListener(AdLoadListener<T> loadListener) {
        this.loadListener = loadListener;
    }

    public void setAdParam(AdParam adParam) {
        this.adParam = adParam;
    }

    /**
     * Starts once the SDK is initialised; refusals and init failures answer the listener with
     * their Err code.
     */
    public void load(Context context, final String unitId) {
        this.context = context;
        this.unitId = unitId;
        AdSdk.getInstance().checkInit(context, unitId, new AdSdk.BaseListener() {
            @Override
            public void onError(String slotId, int sdkErr, String msg) {
                answerError(slotId, sdkErr, msg);
            }
        }, new Runnable() {
            @Override
            public void run() {
                start();
            }
        });
    }

    private void start() {
        AdSdk sdk = AdSdk.getInstance();
        if (!sdk.isAdEnable() || sdk.isAppDisable()) {
            answerError(unitId, Err.AD_DISABLE.code, Err.AD_DISABLE.msg);
            return;
        }
        if (!sdk.isAdUnitEnable(unitId)) {
            answerError(unitId, Err.UNIT_DISABLE.code, Err.UNIT_DISABLE.msg);
            return;
        }
        AdPolicyConfig.UnitConfig unitConfig = sdk.getAdPolicyManager().getUnitConfig(unitId);
        levels = sdk.modifyOrder(unitId, unitConfig.getVendors());
        loadNextLevel();
    }

    /**
     * Loads the level after the current one; with none left the load ends in ERR_CACHE_NULL.
     */
    private void loadNextLevel() {
        level++;
        if (levels == null || level >= levels.size()) {
            answerError(unitId, ErrConstant.ERR_CACHE_NULL.code, ErrConstant.ERR_CACHE_NULL.msg);
            return;
        }
        AdPolicyConfig.VendorUnit vendorUnit = levels.get(level);
        List<AdPolicyConfig.VendorUnitConfig> units = vendorUnit == null ? null : vendorUnit.getUnits();
        if (Objects.isEmpty(units)) {
            loadNextLevel();
            return;
        }
        for (int i = 0; i < units.size(); i++) {
            units.get(i).setIndex(i);
            units.get(i).setReqId(UUID.randomUUID().toString());
        }
        QBAdLog.d("AdLoader#loadNextLevel: {} {} level {}", getAdType(), unitId, level);
        final int current = level;
        AdCallback<T> callback = createCallback(new AdLoadListener<T>() {
            @Override
            public void onLoaded(T t) {
                if (answered || current != level) return;
                answered = true;
                loaded = true;
                loadListener.onLoaded(t);
            }

            @Override
            public void onError(String errUnitId, int code, String msg) {
                if (answered || current != level) return;
                QBAdLog.d("AdLoader#onError: {} level {} failed {} {}", unitId, current, code, msg);
                loadNextLevel();
            }
        }, units, this);

        AdCacheLoader<T> cacheLoader = new AdCacheLoader<>();
        cacheLoader.setHost(this);
        cacheLoader.setLevelIndex(current);
        cacheLoader.setListener(callback);
        cacheLoader.setAdParam(adParam);
        cacheLoader.loadVendorUnits(units);
    }

    private void answerError(String slotId, int code, String msg) {
        if (answered) return;
        answered = true;
        loadListener.onError(slotId, code, msg);
    }

    /**
     * True once the request is over (the listener answered).
     */
    @Override
    public boolean isFinished() {
        return answered;
    }

    @Override
    public String getPosId() {
        return unitId;
    }

    /**
     * The session id of this request.
     */
    @Override
    public String getSessionId() {
        return sessionId;
    }

    @Override
    public String getSdkVersion() {
        return AdSdk.getInstance().getSdkVersion();
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public ReportDatas.ReportData<Map<String, Object>> buildReportData(AdPolicyConfig.VendorUnitConfig unitConfig, int status, int code, String message, long costTime) {
        return AdReporter.buildEvent(sessionId, unitConfig.getReqId(), getAdType(), unitId, unitConfig.getVendor(),
                unitConfig.getUnitId(), status, code, message, costTime).getDatas().get(0);
    }

    @Override
    public void reportEvent(AdPolicyConfig.VendorUnitConfig unitConfig, int status, int code, String message, long costTime) {
        AdReporter.getInstance().report(AdReporter.buildEvent(sessionId, unitConfig.getReqId(), getAdType(), unitId,
                unitConfig.getVendor(), unitConfig.getUnitId(), status, code, message, costTime));
    }

    /**
     * True once an ad has been handed to the listener.
     */
    @Override
    public boolean isReady() {
        return loaded;
    }

    /**
     * Units are loaded a level at a time; a single unit is not loaded on its own.
     */
    @Override
    public void load(AdPolicyConfig.VendorUnitConfig curVendor) {
    }

    /**
     * Ends the request: nothing more reaches the listener.
     */
    @Override
    public void release() {
        answered = true;
    }

    /**
     * Requests are reported by the cache loader; nothing more is kept here.
     */
    @Override
    public void onRequest(AdPolicyConfig.VendorUnitConfig unitConfig) {
    }

    /**
     * Called on each show with the shown unit id and its floor price.
     */
    @Override
    public void onResult(AdPolicyConfig.VendorUnitConfig unitConfig, String adUnitId, int floorPrice) {
        KeyBehaviors.getInstance().onShow(AdSdk.getInstance().getAppContext(), unitConfig, adUnitId, floorPrice);
        AdSdk.getInstance().saveImpressionTime(unitId, unitConfig);
    }

    /**
     * Only shows count for frequency control and key behaviours; nothing is kept on close.
     */
    @Override
    public void onClose(AdPolicyConfig.VendorUnitConfig unitConfig) {
    }
}
