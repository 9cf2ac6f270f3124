/*
 * Forwards ad events to the event upload URL as GETs, either at once or pooled. send asks AdSdk's
 * policy manager whether to drop, upload directly or queue. Queued events collect in pending until
 * the batch size is reached or a timer on the main looper fires. Both paths go through
 * flushRunnable, which empties pending under its lock and calls upload.
 */
package com.qb.adsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.linkin.common.gson.Gson;
import com.linkin.common.net.AsyncHttpClient;
import com.linkin.common.net.RequestHandle;
import com.linkin.common.net.RequestParams;
import com.linkin.common.net.Response;
import com.linkin.common.net.TextHttpResponseHandler;
import com.qb.adsdk.bean.AdPolicyConfig;
import com.qb.adsdk.bean.ReportDatas;
import com.qb.adsdk.filter.QBAdLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Uploads events to SdkRequestInfo.getEventUploadUrl() as the policy's dataReport says: mode 0
 * drops them, type 0 sends each report at once, any other type sends them in batches of the
 * actCfg's batch size, or after its internal seconds once the first one waits.
 */
public class EventSink {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<ReportDatas.ReportData<Map<String, Object>>> pending = new ArrayList<>();
    private final Runnable flushRunnable = new Runnable() {
        @Override
        public void run() {
            // Copies and clears under the lock, then uploads outside it, so sends arriving
            // meanwhile queue into the emptied list instead of waiting.
            List<ReportDatas.ReportData<Map<String, Object>>> datas;
            synchronized (pending) {
                datas = new ArrayList<>(pending);
                pending.clear();
            }
            upload(datas);
        }
    };

    public EventSink(Context context) {
        this.context = context;
    }

    public void send(ReportDatas datas) {
        AdPolicyManager policyManager = AdSdk.getInstance().getAdPolicyManager();
        if (!policyManager.isReportNeeded()) {
            return;
        }
        if (policyManager.isRealTimeReport()) {
            upload(datas.getDatas());
            return;
        }
        AdPolicyConfig.ActCfg actCfg = policyManager.getActCfg();
        // Missing or non-positive settings fall back to 20 events and 30 seconds; e.g. batch 0
        // with internal 10 gives 20-event batches on a 10-second timer.
        int batch = actCfg != null && actCfg.batch > 0 ? actCfg.batch : 20;
        int internal = actCfg != null && actCfg.internal > 0 ? actCfg.internal : 30;
        synchronized (pending) {
            // The timer starts only when events enter an empty pool, so later sends never push the
            // deadline back; an empty report still starts it, and the flush then uploads nothing.
            if (pending.isEmpty()) {
                handler.postDelayed(flushRunnable, internal * 1000L);
            }
            pending.addAll(datas.getDatas());
            if (pending.size() < batch) {
                return;
            }
        }
        // A full batch cancels the timer and flushes at once on the caller's thread; e.g. with
        // batch 5, sends of 2 and then 3 events upload all 5 in the second call.
        handler.removeCallbacks(flushRunnable);
        flushRunnable.run();
    }

    /**
     * One GET whose "data" param is the events' JSON, with the SDK's request headers.
     */
    private void upload(List<ReportDatas.ReportData<Map<String, Object>>> datas) {
        if (datas.isEmpty()) {
            return;
        }
        AsyncHttpClient client = HttpClientProvider.createClient();
        for (Map.Entry<String, String> header : AdSdk.getInstance().getHttpClientHeader().entrySet()) {
            client.addHeader(header.getKey(), header.getValue());
        }
        AdSdk.getInstance().setHttpClientHeader(client);
        RequestParams params = new RequestParams();
        params.put("data", new Gson().toJson(new ReportDatas(datas)));
        final int size = datas.size();
        client.get(SdkRequestInfo.getInstance().getEventUploadUrl(), params, new TextHttpResponseHandler(context.getMainLooper()) {
            @Override
            public void onResponse(RequestHandle handle, Response<String> response) {
                if (QBAdLog.isDebug()) {
                    QBAdLog.d("EventSink#upload: {} events, code = {}", size, response.code());
                }
            }

            @Override
            public void onFailure(RequestHandle handle, Throwable throwable) {
                // A failed batch is not queued again, so its events are gone.
                QBAdLog.e(throwable, "EventSink#upload: {} events lost", size);
            }
        });
    }
}
