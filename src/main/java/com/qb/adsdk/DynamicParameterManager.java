/*
 * Keeps the app ids and fallback unit ids the SDK needs, and refreshes them from a config server
 * in the background. init opens an MMKV store and seeds remoteParameters from values saved by an
 * earlier run. It then starts a handler thread whose first message requests the server config and
 * reschedules itself. A successful response replaces remoteParameters and is written back to the
 * same five store keys that loadCachedParameters reads. getParameters prefers remote values over
 * the fallback passed to init, but keeps whatever non-null value it first returns.
 */
package com.qb.adsdk;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.qb.adsdk.filter.QBAdLog;
import com.tencent.mmkv.MMKV;

import freelifer.smart.http.HttpOrOkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

public class DynamicParameterManager implements Handler.Callback {

    private boolean qaMode;
    private StaticParameters staticParameters;
    private MMKV mmkvStore;
    private DynamicParameters cachedParameters;
    private DynamicParameters fallbackParameters;
    private Handler handler;
    // 内部动态参数，通过接口获取
    private DynamicParameters remoteParameters;
    private long initTime = 0;

    /**
     * Returns null when no qbAppId has been stored, as before any successful request was saved, so
     * getParameters falls back to the fallback parameters. The other four keys default to empty
     * strings.
     */
    private DynamicParameters loadCachedParameters() {
        String qbAppId = mmkvStore.decodeString("a1", "");
        if (TextUtils.isEmpty(qbAppId)) {
            return null;
        }
        String ttAppId = mmkvStore.decodeString("a2", "");
        String gdtAppId = mmkvStore.decodeString("a3", "");
        String gromoreBottomUnitId = mmkvStore.decodeString("a4", "");
        String gromoreBottomUnitId2 = mmkvStore.decodeString("a5", "");
        return new DynamicParameters.Builder()
                .setQbAppId(qbAppId)
                .setTtAppId(ttAppId)
                .setGdtAppId(gdtAppId)
                .setGromoreBottomUnitId(gromoreBottomUnitId)
                .setGromoreBottomUnitId2(gromoreBottomUnitId2)
                .build();
    }

    public static DynamicParameterManager getInstance() {
        return DynamicParameterHolder.instance;
    }

    private static final class DynamicParameterHolder {
        private static final DynamicParameterManager instance = new DynamicParameterManager();
    }

    /**
     * Runs on the handler thread. A non-200 status, a code other than 1, no data object or an
     * empty qbAppId leaves remoteParameters and the store unchanged.
     */
    private void requestRemoteConfig() {
        // requestStart and initTime only feed the log line, as the time since init and the
        // duration of this request.
        long requestStart = System.currentTimeMillis();
        String domain;
        if (qaMode) {
            domain = "https://qa.adhost.example";
        } else {
            domain = "https://sdk-api-cdn.adhost.example";
        }
        String api = "/adsdk/api/config/getConfig?pkg=" + this.staticParameters.getPackageName() + "&appType=android"
                + "&channel=" + this.staticParameters.getChannel() + "&version=" + this.staticParameters.getAppVersion();
        // The qb.adsdk.server system property, when set, replaces the QA or production host; the
        // path and query stay the same.
        String url = System.getProperty("qb.adsdk.server", domain) + api;
        HttpOrOkHttpClient httpOrOkHttpClient = new HttpOrOkHttpClient();
        HttpOrOkHttpClient.HttpRequest httpRequest = new HttpOrOkHttpClient.HttpJsonRequest();
        httpRequest.setUrl(url);
        httpRequest.setMethod(0);

        HttpOrOkHttpClient.HttpResponse response = httpOrOkHttpClient.execute(httpRequest);
        String json = response.body().string();
        int httpCode = response.getStatusCode();
        QBAdLog.d("Core#request: g {} time {} code = {} body = {} ",
                System.currentTimeMillis() - initTime, System.currentTimeMillis() - requestStart,
                httpCode, json);

        if (httpCode != 200) {
            return;
        }
        try {
            JSONObject responseJson = new JSONObject(json);
            int code = responseJson.optInt("code", 0);
            if (code == 1) {
                JSONObject dataJson = responseJson.getJSONObject("data");
                String qbAppId = dataJson.optString("qbAppId", "");
                String ttAppId = dataJson.optString("ttAppId", "");
                String gdtAppId = dataJson.optString("gdtAppId", "");
                String gromoreBottomUnitId = dataJson.optString("gromoreBottomUnitId", "");
                String gromoreBottomUnitId2 = dataJson.optString("gromoreBottomUnitId2", "");

                if (TextUtils.isEmpty(qbAppId)) {
                    return;
                }
                // Missing optional ids become empty strings from optString, and only a non-empty
                // qbAppId gets this far, which saveParameters also requires.
                remoteParameters = new DynamicParameters.Builder()
                        .setQbAppId(qbAppId)
                        .setTtAppId(ttAppId)
                        .setGdtAppId(gdtAppId)
                        .setGromoreBottomUnitId(gromoreBottomUnitId)
                        .setGromoreBottomUnitId2(gromoreBottomUnitId2)
                        .build();
                saveParameters(remoteParameters);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public void init(Context context, boolean qaMode, StaticParameters staticParameters, DynamicParameters fallbackParams) {
        this.qaMode = qaMode;
        this.staticParameters = staticParameters;
        this.fallbackParameters = fallbackParams;
        this.initTime = System.currentTimeMillis();

        // MMKV must be initialized with a context before mmkvWithID opens the store, and the store
        // must exist before loadCachedParameters reads it.
        String rootDir = MMKV.initialize(context);
        QBAdLog.d("Core#preInit rootDir " + rootDir);
        mmkvStore = MMKV.mmkvWithID("adDynamicParameterID");

        remoteParameters = loadCachedParameters();
        QBAdLog.d("Core#preInit dynamicParameters " + remoteParameters);

        HandlerThread handlerThread = new HandlerThread("dynamic-parameter-th");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper(), this);
        // The first request is sent right away on the handler thread, so init returns without
        // waiting for the network.
        handler.sendEmptyMessage(256);
    }

    @Override
    public boolean handleMessage(Message message) {
        requestRemoteConfig();

        // Clearing all pending messages before scheduling keeps at most one refresh queued, even
        // if messages were sent more than once.
        handler.removeCallbacksAndMessages(null);
        // 只间隔2分钟调一次
        handler.sendEmptyMessageDelayed(256, 120 * 1000);
        return true;
    }

    private DynamicParameterManager() {
    }

    public DynamicParameters getParameters() {
        // The choice is made once: after a non-null result is cached, later refreshes of
        // remoteParameters are not returned from here. Before init, fallbackParameters is still
        // null, so nothing is cached and the next call chooses again.
        if (cachedParameters == null) {
            if (remoteParameters == null) {
                cachedParameters = fallbackParameters;
            } else {
                cachedParameters = remoteParameters;
            }
        }
        return cachedParameters;
    }


    /**
     * Nothing is written for null or an empty qbAppId, so stored values always carry the key that
     * loadCachedParameters checks.
     */
    private void saveParameters(DynamicParameters parameters) {
        if (parameters == null) {
            return;
        }
        if (TextUtils.isEmpty(parameters.getQbAppId())) {
            return;
        }
        mmkvStore.encode("a1", parameters.getQbAppId());
        mmkvStore.encode("a2", parameters.getTtAppId());
        mmkvStore.encode("a3", parameters.getGdtAppId());
        mmkvStore.encode("a4", parameters.getGromoreBottomUnitId());
        mmkvStore.encode("a5", parameters.getGromoreBottomUnitId2());
    }

}
