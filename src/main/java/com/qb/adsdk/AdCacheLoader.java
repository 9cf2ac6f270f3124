/*
 * Loads one level of an ad position from a list of vendor units: it first tries an existing cache
 * hit, and otherwise requests every unit at once. Each request runs through an adapter whose
 * listener is an AdLoadTask. That task reports back through onSuccess or onFailure with the unit's
 * index. Those callbacks update cacheStates and call tryServeFromCache, which either picks a
 * winner or gives up, and then calls the AdCallback. Loaded ads are stored in CacheManager through
 * putCache and read back by unit id. setHost, setListener, setLevelIndex and setAdParam should be
 * called before loadVendorUnits, which reads the host's ids and passes the listener and parameters
 * on.
 */
package com.qb.adsdk;

import android.util.SparseArray;

import com.qb.adsdk.bean.AdPolicyConfig;
import com.qb.adsdk.bean.ReportDatas;
import com.qb.adsdk.constant.Err;
import com.qb.adsdk.filter.QBAdLog;
import com.qb.adsdk.internal.adapter.AdAdapter;
import com.qb.adsdk.internal.adapter.AdAdapterFactory;
import com.qb.adsdk.internal.adapter.AdPlatform;
import com.qb.adsdk.internal.adapter.CacheManager;
import com.qb.adsdk.internal.adapter.IAdCacheController;
import com.qb.adsdk.util.Objects;

import java.util.List;
import java.util.Map;

/**
 * 缓存广告加载
 */
public class AdCacheLoader<T> implements AdResultCallback<T>, AdRecordBridge, IAdCacheController {

    //加载状态: 请求中、成功、失败
    private static final int STATE_REQUEST = 0;
    private static final int STATE_SUCCESS = 1;
    private static final int STATE_FAILED = 2;

    //查找结果: 继续等待、全部失败
    private static final int INDEX_WAITING = -1;
    private static final int INDEX_FAILED = -2;

    private AdCallback<T> listener;

    private AdReportBridge host;

    private String sessionId;
    private String adType;
    private String posId;

    private int levelIndex;

    /**
     * One entry per vendor unit, in list order, holding STATE_REQUEST, STATE_SUCCESS or
     * STATE_FAILED; a new array starts all zero, so every unit begins as requesting.
     */
    private int[] cacheStates;

    /**
     * Keyed by unit index and filled by onSuccess; the ad actually delivered is read back from
     * CacheManager instead.
     */
    private SparseArray<T> cachedAds;

    /**
     * Set once tryServeFromCache has delivered an ad, so later unit results are ignored.
     */
    private boolean done;

    private List<AdPolicyConfig.VendorUnitConfig> vendorUnits;
    private AdParam adParam;

    private void initRequestInfo() {

        adType = host.getAdType();
        posId = host.getPosId();
        sessionId = host.getSessionId();
    }

    /**
     * Parallel rule: returns the first index that has succeeded, whatever earlier units are still
     * doing. For states {0,2,1} it returns 2, for {0,2} it returns INDEX_WAITING, and for {2,2} it
     * returns INDEX_FAILED.
     */
    private int findReadyIndex() {
        if (cacheStates == null) {
            return INDEX_FAILED;
        }
        boolean allFailed = true;//所有的失败
        for (int i = 0, size = cacheStates.length; i < size; ++i) {
            if (cacheStates[i] == STATE_SUCCESS) {
                return i;
            }
            if (cacheStates[i] == STATE_REQUEST) {
                allFailed = false;
            }
        }
        if (allFailed) {
            return INDEX_FAILED;
        }
        return INDEX_WAITING;
    }

    /**
     * Ordered rule: a unit can only win once every unit before it has failed. For states {2,1,0}
     * it returns 1. For {0,1} it returns INDEX_WAITING because unit 0 may still succeed. For {2,2}
     * the loop runs off the end and the result is INDEX_FAILED.
     */
    private int findPendingIndex() {
        if (cacheStates == null) {
            return INDEX_FAILED;
        }
        //按顺序查找: 遇到请求中则等待, 遇到成功则返回其索引, 全部失败则失败
        int size = cacheStates.length;
        int i = 0;
        for (; i < size; ++i) {
            if (cacheStates[i] <= STATE_REQUEST) {
                break;
            } else if (cacheStates[i] == STATE_SUCCESS) {
                return i;
            }
        }
        return i < size ? INDEX_WAITING : INDEX_FAILED;
    }

    /**
     * Runs after every unit result. The ordered search is the default and is replaced by the
     * parallel search whenever the SDK cache policy is not 0.
     */
    private void tryServeFromCache() {
        if (done) return;
        int index = findPendingIndex();
        //并行模式下, 任意成功就可以直接使用
        int policy = AdSdk.getInstance().getAdCachePolicy();
        if (policy != 0) {
            index = findReadyIndex();
        }
        if (QBAdLog.isDebug()) {
            QBAdLog.d("", posId, this.levelIndex, policy == 0 ? "" : "", index);
        }
        // Waiting leaves the loader open so a later onSuccess or onFailure can decide.
        if (index == INDEX_WAITING) {
            return;
        }
        if (index == INDEX_FAILED) {
            if (QBAdLog.isDebug()) {
                QBAdLog.d("");
            }
            listener.onError("", 0, "");
            return;
        }
        // The winning ad is fetched back by that unit's id rather than taken from cachedAds, so if
        // the cache no longer holds it the level ends with an error.
        CacheManager.CacheData cacheData = CacheManager.getInstance().getCache(getUnitIdAt(vendorUnits, index));
        if (cacheData == null) {
            if (QBAdLog.isDebug()) {
                QBAdLog.d("");
            }
            listener.onError("", 0, "");
            return;
        }
        // Marked done before notifying, so a further result arriving through the callback cannot
        // deliver a second ad.
        done = true;
        if (listener != null) {
            listener.onSuccess(index, (T) cacheData.ad);
        }
    }

    public void setHost(AdReportBridge host) {
        this.host = host;
    }

    /**
     * Called by adapters through IAdCacheController and by AdLoadTask when an ad loads; the entry
     * is stored under the session and position read in initRequestInfo.
     */
    @Override
    public <T> void putCache(AdPolicyConfig.VendorUnitConfig unit, int posIndex, T t) {
        CacheManager.getInstance().put(sessionId, posId, unit, posIndex, t, false);
    }

    public void setLevelIndex(int levelIndex) {
        this.levelIndex = levelIndex;
    }

    public void setListener(AdCallback<T> listener) {
        this.listener = listener;
    }

    public void setAdParam(AdParam param) {
        this.adParam = param;
    }

    /**
     * Builds an array of unit ids aligned with the list; a null entry leaves null at its index.
     */
    private String[] getUnitIds(List<AdPolicyConfig.VendorUnitConfig> vendorList) {
        final int size = vendorList.size();
        String[] unitIdArray = new String[size];
        for (int i = 0; i < size; i++) {
            AdPolicyConfig.VendorUnitConfig vendorUnitConfig = vendorList.get(i);
            if (vendorUnitConfig != null) {
                unitIdArray[i] = vendorUnitConfig.getUnitId();
            }
        }
        return unitIdArray;
    }

    /**
     * Wraps one unit id in a one-element array, so the same CacheManager lookup used for the whole
     * list can be used for a single unit.
     */
    private String[] getUnitIdAt(List<AdPolicyConfig.VendorUnitConfig> vendorList, int index) {
        String[] unitIdArray = new String[1];
        if (index > vendorList.size()) {
            return unitIdArray;
        }
        AdPolicyConfig.VendorUnitConfig vendorUnitConfig = vendorList.get(index);
        if (vendorUnitConfig != null) {
            unitIdArray[0] = vendorUnitConfig.getUnitId();
        }
        return unitIdArray;
    }

    /**
     * A null or empty list returns without any callback. On a cache hit the listener gets the
     * cached index at once and no request is made. Otherwise the state arrays are sized to the
     * list and each unit is requested in order.
     */
    public void loadVendorUnits(List<AdPolicyConfig.VendorUnitConfig> vendorUnits) {
        if (Objects.isEmpty(vendorUnits)) {
            return;
        }
        this.vendorUnits = vendorUnits;
        initRequestInfo();

        CacheManager.CacheData cacheData = CacheManager.getInstance().getCache(getUnitIds(vendorUnits));
        if (cacheData != null) {
            QBAdLog.d("", posId, levelIndex, cacheData.ad);
            if (listener != null) {
                listener.onSuccess(cacheData.index, (T) cacheData.ad);
            }
            return;
        }
        QBAdLog.d("", posId, levelIndex);

        cachedAds = new SparseArray<>();
        cacheStates = new int[vendorUnits.size()];

        int i, size;
        for (i = 0, size = vendorUnits.size(); i < size; i++) {
            AdPolicyConfig.VendorUnitConfig vendorUnit = vendorUnits.get(i);
            requestVendor(i, vendorUnit);
        }
    }

    /**
     * Every failure path here reports the cause and calls onFailure synchronously. With two units
     * that both fail the check, the first leaves {2,0} (still waiting), and the second already
     * sees {2,2}, so listener.onError fires inside loadVendorUnits.
     */
    private void requestVendor(int index, AdPolicyConfig.VendorUnitConfig vendorUnit) {
        String vendorUnitId = vendorUnit.getUnitId();

        //请求开始上报
        AdReporter.getInstance().reportAdEvent(sessionId, vendorUnit.getReqId(), adType, posId, vendorUnit.getVendor(), vendorUnit.getUnitId(), 1, 0, null, 0L);

        //预先检查是否可以请求
        int code = AdSdk.getInstance().checkAllCondition(posId, this.levelIndex, index);
        if (code != 0) {
            AdSdk.getInstance().reportAdEventByErr(sessionId, vendorUnit.getReqId(), adType, posId, vendorUnit.getVendor(), vendorUnit.getUnitId(), code, 0L);
            onFailure(index, "", 0, "");
            return;
        }

        // The timeout is read per position and applies to each unit's AdLoadTask.
        long timeout = AdSdk.getInstance().getAdPolicyManager().getUnitTimeout(posId);

        AdPlatform adPlatform = AdAdapterFactory.getAdPlatform(vendorUnit.getVendor());
        if (adPlatform == null) {
            reportEvent(vendorUnit, 0, Err.AD_CODE_VENDOR_NOT_FOUND.code, Err.AD_CODE_VENDOR_NOT_FOUND.msg, 0L);
            onFailure(index, vendorUnitId, Err.AD_CODE_VENDOR_NOT_FOUND.code, Err.AD_CODE_VENDOR_NOT_FOUND.msg);
            return;
        }
        if (!adPlatform.initSuccess()) {
            reportEvent(vendorUnit, 0, Err.AD_CODE_VENDOR_NOT_INIT.code, Err.AD_CODE_VENDOR_NOT_INIT.msg, 0L);
            onFailure(index, vendorUnitId, Err.AD_CODE_VENDOR_NOT_INIT.code, Err.AD_CODE_VENDOR_NOT_INIT.msg);
            return;
        }

        int type = vendorUnit.getType();
        //type非0时拼接在广告类型之后
        AdAdapter adapter = adPlatform.createAdapter(type == 0 ? adType : adType + type);
        if (adapter == null) {
            reportEvent(vendorUnit, 0, Err.AD_CODE_TYPE_NOT_SUPPORT.code, Err.AD_CODE_TYPE_NOT_SUPPORT.msg, 0L);
            onFailure(index, vendorUnitId, Err.AD_CODE_TYPE_NOT_SUPPORT.code, Err.AD_CODE_TYPE_NOT_SUPPORT.msg);
            return;
        }
        // The request interval is saved only once an adapter exists, just before loading, so units
        // rejected above are not counted.
        AdSdk.getInstance().saveReqInterval(posId, this.levelIndex, index);
        adapter.setContext(host.getContext());
        adapter.setAdParam(adParam);
        adapter.setVendorUnit(vendorUnit);
        adapter.setAdCacheController(this);
        // The AdLoadTask is scheduled with the timeout before load starts. It forwards the
        // adapter's result, or a -300 failure on timeout, to onSuccess or onFailure with this
        // index.
        adapter.setAdListener(AdLoadTask.schedule(this, index, vendorUnit, timeout, this));
        adapter.load();
    }

    /**
     * posIndex is the unit's position in vendorUnits, so it indexes cacheStates directly.
     */
    @Override
    public void onSuccess(int posIndex, T t) {
        cachedAds.put(posIndex, t);
        cacheStates[posIndex] = STATE_SUCCESS;
        tryServeFromCache();
    }

    @Override
    public void onFailure(int posIndex, String unitId, int code, String msg) {
        cacheStates[posIndex] = STATE_FAILED;
        tryServeFromCache();
    }

    /**
     * These methods pass straight through to the host; AdLoadTask uses isFinished to drop results
     * once the host is finished.
     */
    @Override
    public void reportEvent(AdPolicyConfig.VendorUnitConfig vendorUnitConfig, int status, int code, String msg, long costTime) {
        host.reportEvent(vendorUnitConfig, status, code, msg, costTime);
    }

    @Override
    public ReportDatas.ReportData<Map<String, Object>> buildReportData(AdPolicyConfig.VendorUnitConfig vendorUnitConfig, int status, int code, String msg, long costTime) {
        return host.buildReportData(vendorUnitConfig, status, code, msg, costTime);
    }

    @Override
    public boolean isFinished() {
        return host.isFinished();
    }
}
