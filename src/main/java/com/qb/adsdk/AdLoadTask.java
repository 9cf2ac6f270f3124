/*
 * Wraps one vendor unit request with a timeout: schedule posts the task itself as a delayed
 * Runnable. Whichever comes first decides what the AdResultCallback hears: the adapter's onLoaded
 * or onError, or run on timeout. Results are also reported through the AdRecordBridge. Nothing is
 * forwarded once the reporter says it is finished.
 */
package com.qb.adsdk;

import com.qb.adsdk.bean.AdPolicyConfig;
import com.qb.adsdk.bean.ReportDatas;
import com.qb.adsdk.callback.AdLoadListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 一次请求的封装
 */
public class AdLoadTask<T> implements AdLoadListener<T>, Runnable {

    private long startTime = 0;

    private AdResultCallback<T> callback;

    private int index;

    private AdPolicyConfig.VendorUnitConfig vendorUnit;

    /**
     * Set by run; a result arriving after the timeout is only reported, not forwarded.
     */
    private boolean timedOut;

    /**
     * Set by onError so a repeated error is ignored.
     */
    private boolean finished;

    private AdRecordBridge reporter;

    public AdLoadTask(AdResultCallback<T> callback, int index, AdPolicyConfig.VendorUnitConfig vendorUnit, AdRecordBridge reporter) {
        this.callback = callback;
        this.index = index;
        this.vendorUnit = vendorUnit;
        this.reporter = reporter;
        // Start time for the cost value in every report this task sends.
        startTime = System.currentTimeMillis();
    }

    /**
     * @param index      index in cache channel adpos
     * @param timeout    millisecond
     */
    public static <T> AdLoadTask<T> schedule(AdResultCallback<T> callback, int index, AdPolicyConfig.VendorUnitConfig vendorUnit, long timeout, AdRecordBridge reporter) {
        AdLoadTask<T> task = new AdLoadTask<>(callback, index, vendorUnit, reporter);
        AdSdk.getInstance().postDelayed(task, timeout);
        return task;
    }

    @Override
    public void onError(String unitId, int code, String msg) {
        // Removes the pending timeout before marking finished. If the timeout already fired, the
        // failure was already sent as -300, so nothing more is reported.
        if (finished) return;
        AdSdk.getInstance().removeRunnable(this);

        finished = true;
        if (timedOut) return;

        reporter.reportEvent(vendorUnit, 0, code, msg, System.currentTimeMillis() - startTime);
        if (reporter.isFinished()) return;
        callback.onFailure(index, unitId, code, msg);
    }

    @Override
    public void onLoaded(T adResult) {
        // The ad is cached even when it arrives after the timeout, so a later cache lookup can
        // still use it. Status 6 is reported in both cases, and status 2 only when the load beat
        // the timeout.
        AdSdk.getInstance().removeRunnable(this);
        reporter.putCache(vendorUnit, index, adResult);
        List<ReportDatas.ReportData<Map<String, Object>>> reportDataList = new ArrayList<>();
        ReportDatas.ReportData<Map<String, Object>> reportData = reporter.buildReportData(vendorUnit, 6, 0,
                null, System.currentTimeMillis() - startTime);
        reportDataList.add(reportData);

        if (timedOut) {
            AdReporter.getInstance().report(new ReportDatas(reportDataList));
            return;
        }
        reportData = reporter.buildReportData(vendorUnit, 2, 0,
                null, System.currentTimeMillis() - startTime);
        reportDataList.add(reportData);
        AdReporter.getInstance().report(new ReportDatas(reportDataList));
        if (reporter.isFinished()) return;
        callback.onSuccess(index, adResult);
    }

    /**
     * Timeout path: reports status 4 with code -300 and the elapsed time. It then fails the unit
     * unless an error already finished the task or the host is finished.
     */
    @Override
    public void run() {
        AdSdk.getInstance().removeRunnable(this);
        //超时上报
        reporter.reportEvent(vendorUnit, 4, -300, "", System.currentTimeMillis() - startTime);
        timedOut = true;
        if (finished || reporter.isFinished()) return;

        callback.onFailure(index, "", -300, "");
    }
}
