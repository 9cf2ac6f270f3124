package com.qb.adsdk;

import com.qb.adsdk.bean.AdPolicyConfig;
import com.qb.adsdk.bean.ReportDatas;

import java.util.Map;

/**
 * Same report calls as AdReportBridge, plus putCache, which keeps a value of any type for a unit
 * and its index in the level.
 */
public interface AdRecordBridge {
    boolean isFinished();

    <T> void putCache(AdPolicyConfig.VendorUnitConfig unitConfig, int index, T ad);

    ReportDatas.ReportData<Map<String, Object>> buildReportData(AdPolicyConfig.VendorUnitConfig unitConfig, int status, int code, String message, long costTime);

    void reportEvent(AdPolicyConfig.VendorUnitConfig unitConfig, int status, int code, String message, long costTime);
}
