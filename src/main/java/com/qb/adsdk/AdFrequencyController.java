package com.qb.adsdk;

import com.qb.adsdk.bean.AdPolicyConfig;
import com.qb.adsdk.filter.QBAdLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 广告频次控制：按广告位的最小时间间隔 (minTime 秒) 与每日最大展示次数 (maxShowCount)，两者取自策略的
 * UnitConfig，0 表示不限。Every value is kept in Storage as text.
 */
public class AdFrequencyController {

    /**
     * 展示次数已满
     */
    static final int CODE_SHOW_COUNT_FULL = -2;
    /**
     * 请求时间间隔太短
     */
    private static final int CODE_INTERVAL_SHORT = -1;

    public interface Storage {
        <T> T getValue(String k, T defVal);

        void putValue(String k, Object v);
    }

    private final Storage storage;

    public AdFrequencyController(Storage storage) {
        this.storage = storage;
    }

    /**
     * Checks a request of the slot's vendor unit at levelIndex / unitIndex of its load order.
     *
     * @return 0 when allowed; CODE_SHOW_COUNT_FULL when today's shows reached maxShowCount;
     * CODE_INTERVAL_SHORT when less than minTime seconds passed since the slot's last show or
     * since this unit was last requested
     */
    public int checkCondition(String slotId, int levelIndex, int unitIndex) {
        AdPolicyConfig.UnitConfig unitConfig = AdSdk.getInstance().getAdPolicyManager().getUnitConfig(slotId);
        if (unitConfig == null) {
            return 0;
        }
        int maxShowCount = unitConfig.getMaxShowCount();
        if (maxShowCount > 0 && getShowCountToday(slotId) >= maxShowCount) {
            QBAdLog.d("AdFrequencyController#checkCondition: {} show count full {}", slotId, maxShowCount);
            return CODE_SHOW_COUNT_FULL;
        }
        long minTime = unitConfig.getMinTime() * 1000L;
        if (minTime > 0) {
            long last = Math.max(getLong(slotId + "_show_t"), getLong(slotId + "_req_t_" + levelIndex + "_" + unitIndex));
            if (System.currentTimeMillis() - last < minTime) {
                QBAdLog.d("AdFrequencyController#checkCondition: {} interval too short {}", slotId, minTime);
                return CODE_INTERVAL_SHORT;
            }
        }
        return 0;
    }

    /**
     * The slot's vendor levels in request order: the policy's own order.
     */
    public List<AdPolicyConfig.VendorUnit> modifyOrder(String slotId, List<AdPolicyConfig.VendorUnit> origin) {
        return origin;
    }

    /**
     * Records a show of the slot: its time, and one more show for today.
     */
    public void saveImpressionTime(String slotId, AdPolicyConfig.VendorUnitConfig vendorUnitConfig) {
        int count = getShowCountToday(slotId) + 1;
        storage.putValue(slotId + "_show_t", System.currentTimeMillis());
        storage.putValue(slotId + "_show_day", today());
        storage.putValue(slotId + "_show_c", count);
        QBAdLog.d("AdFrequencyController#saveImpressionTime: {} {} count {}", slotId, vendorUnitConfig, count);
    }

    /**
     * Records the time the slot's vendor unit at levelIndex / unitIndex was requested.
     */
    public void saveReqInterval(String slotId, int levelIndex, int unitIndex) {
        storage.putValue(slotId + "_req_t_" + levelIndex + "_" + unitIndex, System.currentTimeMillis());
    }

    private int getShowCountToday(String slotId) {
        if (!today().equals(storage.getValue(slotId + "_show_day", ""))) {
            return 0;
        }
        return (int) getLong(slotId + "_show_c");
    }

    private long getLong(String key) {
        return Long.parseLong(storage.getValue(key, "0"));
    }

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }
}
