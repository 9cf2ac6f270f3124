/*
 * Keeps a local SQLite log of ad requests and clicks and turns each click into a report.
 * recordRequest writes one t_a_q row per request, keyed by its request id in column i. report
 * later finds the newest row with the click's request id to learn the placement and ad type,
 * writes the t_a_c row, and may then send the report through AdReporter. The singleton opens the
 * database lazily through one DatabaseHelper.
 */
package com.qb.adsdk;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.linkin.common.gson.Gson;
import com.qb.adsdk.bean.AdPolicyConfig;
import com.qb.adsdk.bean.ClickAdData;
import com.qb.adsdk.bean.ReportDatas;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Records ad requests (t_a_q) and clicks (t_a_c) in the DatabaseHelper's tables, and reports each
 * click ("ad_click") when the policy asks for real-time reports.
 */
public class ClickReporter {

    /**
     * Created on first use by getDatabase and kept for the singleton's lifetime.
     */
    private DatabaseHelper helper;

    private ClickReporter() {
    }

    /**
     * The instance is created when getInstance first touches Holder, and class initialisation runs
     * that only once across threads.
     */
    private static class Holder {
        private static final ClickReporter instance = new ClickReporter();
    }

    public static ClickReporter getInstance() {
        return Holder.instance;
    }

    /**
     * synchronized so that concurrent first calls build only one helper. The application context
     * is used so the helper holds no Activity.
     */
    private synchronized SQLiteDatabase getDatabase(Context context) {
        if (helper == null) {
            helper = new DatabaseHelper(context.getApplicationContext());
        }
        return helper.getWritableDatabase();
    }

    /**
     * report queries the request id stored in column i to recover this request's placement (u) and
     * ad type (ty) for a click.
     */
    void recordRequest(Context context, String reqId, String adType, String posId, String vendor, String unitId, int code) {
        ContentValues values = new ContentValues();
        values.put("t", System.currentTimeMillis());
        values.put("ty", adType);
        values.put("i", reqId);
        values.put("u", posId);
        values.put("v", vendor);
        values.put("vu", unitId);
        // The result code is stored as text.
        values.put("rc", String.valueOf(code));
        getDatabase(context).insert("t_a_q", null, values);
    }

    /**
     * The click is always recorded with the placement and ad type of its request; it is reported
     * only when realTimeNeeded, and with the ad's content (c) only in realTimeMode.
     *
     * @param item what the vendor's click parser read, null when nothing
     */
    public void report(Context context, boolean realTimeNeeded, boolean realTimeMode,
                       AdPolicyConfig.VendorUnitConfig vendorUnitConfig, ClickAdData.ClickAdItem item) {
        ClickAdData data = new ClickAdData(vendorUnitConfig, item);
        SQLiteDatabase db = getDatabase(context);
        String posId = null;
        String adType = null;
        // Without a request id the lookup is skipped, so the placement and ad type stay null in
        // both the row and the report.
        if (data.getReqId() != null) {
            // When several rows share the id, ordering by _id descending with limit 1 picks the
            // newest. try-with-resources closes the cursor.
            try (Cursor cursor = db.rawQuery("select u, ty from t_a_q where i = ? order by _id desc limit 1", new String[]{data.getReqId()})) {
                if (cursor.moveToFirst()) {
                    posId = cursor.getString(0);
                    adType = cursor.getString(1);
                }
            }
        }
        // The item is serialised once. The same text goes into column c and, in real-time mode,
        // into the report's content.
        String content = item == null ? null : new Gson().toJson(item);
        ContentValues values = new ContentValues();
        values.put("t", data.getTime());
        values.put("ty", adType);
        values.put("u", posId);
        values.put("v", data.getVendor());
        values.put("vu", data.getUnitId());
        values.put("c", content);
        db.insert("t_a_c", null, values);

        // The click row is already written here, so clicks are stored locally even when no report
        // is sent.
        if (!realTimeNeeded) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("reqId", data.getReqId());
        params.put("adType", adType);
        params.put("posId", posId);
        params.put("vendor", data.getVendor());
        params.put("unitId", data.getUnitId());
        params.put("type", data.getType());
        if (realTimeMode) {
            params.put("content", content);
        }
        List<ReportDatas.ReportData<Map<String, Object>>> datas = new ArrayList<>();
        // One ad_click entry wrapping the params map, sent as a single ReportDatas batch.
        datas.add(new ReportDatas.ReportData<>("ad_click", params));
        AdReporter.getInstance().report(new ReportDatas(datas));
    }
}
