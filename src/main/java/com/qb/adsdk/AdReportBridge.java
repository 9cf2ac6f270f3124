package com.qb.adsdk;

import android.content.Context;

import com.qb.adsdk.bean.AdPolicyConfig;
import com.qb.adsdk.bean.ReportDatas;

import java.util.Map;

/**
 * Gives the app identity and context used in reports, and builds or sends one report per unit,
 * status, code, message and cost time.
 */
public interface AdReportBridge {
    boolean isFinished();

    String getPosId();

    String getSessionId();

    String getSdkVersion();

    String getAdType();

    Context getContext();

    ReportDatas.ReportData<Map<String, Object>> buildReportData(AdPolicyConfig.VendorUnitConfig unitConfig, int status, int code, String message, long costTime);

    void reportEvent(AdPolicyConfig.VendorUnitConfig unitConfig, int status, int code, String message, long costTime);
}
