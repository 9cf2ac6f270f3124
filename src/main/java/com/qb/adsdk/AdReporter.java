package com.qb.adsdk;

import com.qb.adsdk.bean.ReportDatas;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reports the loaders' ad events ("ad_event": request 1, fail 0, success 2, timeout 4, cached 6)
 * through AdEventReporter's sink.
 */
public class AdReporter {

    private static final AdReporter instance = new AdReporter();

    private AdReporter() {
    }

    public static AdReporter getInstance() {
        return instance;
    }

    public void report(ReportDatas datas) {
        AdEventReporter.getInstance().send(datas);
    }

    /**
     * Called when a vendor unit is requested: the request is also recorded (t_a_q), so a later
     * click on its ad finds its placement and ad type.
     */
    public void reportAdEvent(String sessionId, String reqId, String adType, String posId, String vendor, String unitId,
                              int status, int code, String msg, long costTime) {
        ClickReporter.getInstance().recordRequest(AdSdk.getInstance().getAppContext(), reqId, adType, posId, vendor, unitId, code);
        report(buildEvent(sessionId, reqId, adType, posId, vendor, unitId, status, code, msg, costTime));
    }

    static ReportDatas buildEvent(String sessionId, String reqId, String adType, String posId, String vendor, String unitId,
                                  int status, int code, String msg, long costTime) {
        Map<String, Object> params = new HashMap<>();
        params.put("sessionId", sessionId);
        params.put("reqId", reqId);
        params.put("adType", adType);
        params.put("posId", posId);
        params.put("strategyId", AdSdk.getInstance().getStrategyId(posId));
        params.put("vendor", vendor);
        params.put("unitId", unitId);
        params.put("status", status);
        params.put("code", code);
        params.put("msg", msg);
        params.put("costTime", costTime);
        List<ReportDatas.ReportData<Map<String, Object>>> datas = new ArrayList<>();
        datas.add(new ReportDatas.ReportData<>("ad_event", params));
        return new ReportDatas(datas);
    }
}
