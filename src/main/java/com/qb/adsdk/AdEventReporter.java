package com.qb.adsdk;

import com.qb.adsdk.bean.ReportDatas;

/**
 * Holds the EventSink that every SDK event goes through (set in AdSdk.init; events before that are
 * dropped), and reports requests refused by frequency control.
 */
public class AdEventReporter {

    private EventSink sink;

    private static final AdEventReporter instance = new AdEventReporter();

    private AdEventReporter() {
    }

    public static AdEventReporter getInstance() {
        return instance;
    }

    public void setSink(EventSink sink) {
        this.sink = sink;
    }

    /**
     * Same event as AdReporter.reportAdEvent; status is the business code (20 interval, 21 show
     * count) and code the SDK's.
     */
    public void reportError(String sessionId, String reqId, String adType, String posId, String vendor, String unitId,
                            int status, int code, String msg, long costTime) {
        send(AdReporter.buildEvent(sessionId, reqId, adType, posId, vendor, unitId, status, code, msg, costTime));
    }

    void send(ReportDatas datas) {
        if (sink != null) {
            sink.send(datas);
        }
    }
}
