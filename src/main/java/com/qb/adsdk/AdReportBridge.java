package com.qb.adsdk;

import android.content.Context;

import com.qb.adsdk.bean.AdPolicyConfig;
import com.qb.adsdk.bean.ReportDatas;

import java.util.Map;

/**
 * Gives the app identity and context used in reports, and builds or sends one report per unit,
 * action, code, message and pv.
 */
public interface AdReportBridge {
    boolean isEnabled();

    String getPosId();

    String getAppId();

    String getSdkVersion();

    String getAdType();

    Context getContext();

    ReportDatas.ReportData<Map<String, Object>> buildReportData(AdPolicyConfig.VendorUnitConfig unitConfig, int action, int code, String message, long pv);

    void reportEvent(AdPolicyConfig.VendorUnitConfig unitConfig, int action, int code, String message, long pv);
}
