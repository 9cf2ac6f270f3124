package com.qb.adsdk.bean;

import java.util.List;
import java.util.Map;

/**
 * Body of one event upload: the events sent together.
 */
public class ReportDatas {
    private List<ReportData<Map<String, Object>>> datas;

    public ReportDatas(List<ReportData<Map<String, Object>>> datas) {
        this.datas = datas;
    }

    public List<ReportData<Map<String, Object>>> getDatas() {
        return datas;
    }

    /**
     * One event: its name, the time it happened and its parameters.
     */
    public static class ReportData<T> {
        private String event;
        private long time;
        private T params;

        public ReportData(String event, T params) {
            this.event = event;
            this.time = System.currentTimeMillis();
            this.params = params;
        }
    }
}
