package com.qb.adsdk;

import com.qb.adsdk.bean.AdPolicyConfig;
import com.qb.adsdk.bean.ReportDatas;

import java.util.Map;

/**
 * Same report calls as AdReportBridge, plus putCache, which keeps a value of any type for a unit
 * and action.
 */
public interface AdRecordBridge {
    boolean isEnabled();

    <T> void putCache(AdPolicyConfig.VendorUnitConfig unitConfig, int action, T cache);

    ReportDatas.ReportData<Map<String, Object>> buildReportData(AdPolicyConfig.VendorUnitConfig unitConfig, int action, int code, String message, long pv);

    void reportEvent(AdPolicyConfig.VendorUnitConfig unitConfig, int action, int code, String message, long pv);
}
