/*
 * Holds one ad policy in memory, fetches it from the control endpoint and answers queries from it.
 * loadPolicy first fills the policy from a SharedPreferences cache keyed by app id and version,
 * sends the held latest version, then merges the decoded server policy into the held object and
 * saves it when the version changed; failures fall back to the cache. The getters all read the
 * shared policy field and return null, 0 or fixed timeouts while none is held. canLoad throttles
 * loads by the sdkCfg interval in seconds. loadConfig is a separate request whose result feeds the
 * show counter and price store, not the policy.
 */
package com.qb.adsdk;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.linkin.common.gson.Gson;
import com.linkin.common.net.AsyncHttpClient;
import com.linkin.common.net.BeanHttpResponseHandler;
import com.linkin.common.net.RequestHandle;
import com.linkin.common.net.RequestParams;
import com.linkin.common.net.Response;
import com.linkin.common.net.TextHttpResponseHandler;
import com.qb.adsdk.bean.AdPolicyConfig;
import com.qb.adsdk.bean.ApiV2Response;
import com.qb.adsdk.filter.QBAdLog;
import com.qb.adsdk.util.DeviceUtils;
import com.qb.adsdk.util.Objects;
import com.qb.report.QBReporter;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告策略配置的加载与查询
 */
public class AdPolicyManager {

    /**
     * The single held config: set from the cache, or taken whole from the server when nothing is
     * held, and otherwise changed in place by each successful response.
     */
    private AdPolicyConfig policy;
    /**
     * Epoch milliseconds after which canLoad allows the next load; 0 means no throttled load has
     * been counted yet.
     */
    private long nextLoadTime = 0L;

    public AdPolicyManager() {
        new Handler();
    }

    /**
     * Each true result opens a new window. Example: internal 60 at current 1000000 sets
     * nextLoadTime to 1060000, a call at 1030000 returns false, and one at 1060001 returns true; a
     * call at exactly 1060000 still returns false because the test is strict.
     */
    private boolean canLoad() {
        AdPolicyConfig.SdkCfg sdkCfg = policy == null ? null : policy.getSdkCfg();
        int internal = sdkCfg == null ? 0 : sdkCfg.internal;

        // With no policy, no sdkCfg or an interval of 0 or less there is no throttle, and
        // nextLoadTime is left as it was.
        if (internal <= 0) {
            return true;
        }
        long current = System.currentTimeMillis();

        QBAdLog.d("AdPolicyManager#canLoad: internal {} {} {}", internal, nextLoadTime, current);

        if (nextLoadTime == 0L) {
            nextLoadTime = current + internal * 1000;
            return true;
        }

        if (nextLoadTime < current) {
            nextLoadTime = current + internal * 1000;
            return true;
        }
        return false;
    }

    /**
     * @param unit 广告位id
     * @return 广告位单个配置
     */
    public AdPolicyConfig.UnitConfig getUnitConfig(String unit) {
        // Returns null when no policy is held, the policy has no ads map, or the unit is not in
        // it.
        if (policy == null) {
            return null;
        }

        Map<String, AdPolicyConfig.UnitConfig> ads = policy.getAds();
        if (ads == null) {
            return null;
        }

        return ads.get(unit);
    }

    public Map<String, AdPolicyConfig.UnitConfig> getAds() {
        if (policy == null) {
            return null;
        }
        return policy.getAds();
    }

    /**
     * @return 上报模式，无配置时为 0
     */
    public int getReportMode() {
        if (policy == null || policy.getDataReport() == null) {
            return 0;
        }
        return policy.getDataReport().getMode();
    }

    /**
     * @return 上报类型，0 表示实时上报
     */
    public int getReportType() {
        if (policy == null || policy.getDataReport() == null) {
            return 0;
        }
        return policy.getDataReport().getType();
    }

    public Map<String, AdPolicyConfig.VendorConfig> getVendors() {
        if (policy == null) {
            return null;
        }
        return policy.getVendors();
    }

    public boolean isAdEnable() {
        boolean isAdEnable = policy != null && policy.isEnable();
        if (QBAdLog.isDebug()) {
            QBAdLog.d("AdPolicyManager#isAdEnable: isAdEnable = {}", isAdEnable);
        }
        return isAdEnable;
    }

    /**
     * 是否进入实时上报机制
     *
     * @return true 进入实时上报机制
     */
    public boolean isRealTimeMode() {
        // True only when the report type is 0 and the mode is 2; with no policy the type is 0 but
        // the mode is 0, so this is false.
        boolean isRealTime = isRealTimeReport() && 2 == getReportMode();
        if (QBAdLog.isDebug()) {
            QBAdLog.d("AdPolicyManager#isAdEnable: is f real = {}", isRealTime);
        }
        return isRealTime;
    }

    /**
     * 判断是否需要进行上报
     *
     * @return false表示不需要进行上报
     */
    public boolean isReportNeeded() {
        // With no policy or no data report config the mode is 0, so nothing is reported.
        boolean isNeedReport = getReportMode() != 0;
        if (QBAdLog.isDebug()) {
            QBAdLog.d("AdPolicyManager#isAdEnable: is c need = {}", isNeedReport);
        }
        return isNeedReport;
    }

    public boolean isRealTimeReportNeeded() {
        // With no policy this is false: the type defaults to 0 (real time) but the mode defaults
        // to 0 (no report).
        boolean isRealTimeReportNeeded = isRealTimeReport() && isReportNeeded();
        if (QBAdLog.isDebug()) {
            QBAdLog.d("AdPolicyManager#isAdEnable: c mode = = {}, c type = {}, c report = {}", getReportMode(), getReportType(), isRealTimeReportNeeded);
        }
        return isRealTimeReportNeeded;
    }

    /**
     * 判断是否需要实时上报
     *
     * @return true表示需要进行实时上报
     */
    public boolean isRealTimeReport() {
        // A missing policy counts as type 0, so this returns true before any policy is loaded.
        boolean isRealTimeReport = getReportType() == 0;
        if (QBAdLog.isDebug()) {
            QBAdLog.d("AdPolicyManager#isAdEnable: isRealTimeReport = {}", isRealTimeReport);
        }
        return isRealTimeReport;
    }

    public int getCachePolicy() {
        if (policy == null) {
            return 0;
        }

        // 0 is returned when either the policy or its sdkCfg is missing.
        AdPolicyConfig.SdkCfg sdkCfg = policy.getSdkCfg();

        return sdkCfg == null ? 0 : sdkCfg.cachePolicy;
    }

    public interface AdPolicyListener {
        void onPolicyLoaded(AdPolicyConfig policy);
    }

    public void loadPolicy(final Context context, final AdConfig config, final String version, final AdPolicyListener listener) {

        // canLoad runs first on every call, so it advances the throttle window even when a
        // listener is given; a listener bypasses the throttle, and only calls without one are
        // dropped.
        if (!canLoad() && listener == null) {
            QBAdLog.d("AdPolicyManager#loadPolicy: canLoad false, ignore this time request.");
            return;
        }

        final String appId = config == null ? "" : config.getAppId();
        // A missing app id is only logged; the request and the cache key go ahead with the empty
        // id.
        if (TextUtils.isEmpty(appId)) {
            QBAdLog.w("App Id is null , please check init ");
        }

        // The cache is read only when nothing is held in memory, so a policy loaded earlier keeps
        // its version for this request.
        if (null == policy) {
            policy = readPolicyCache(context, appId, version);
        }

        // Stays empty when no policy or version is held, so the request carries no known version.
        String latestVersion = "";

        if (policy != null && policy.getLatestVersion() != null) {
            latestVersion = "" + policy.getLatestVersion();
        }

        if (QBAdLog.isDebug()) {
            QBAdLog.d("AdPolicyManager#loadPolicy: latestVersion = {}", latestVersion);
        }

        RequestParams params = HttpClientProvider.createParams(config, latestVersion);

        AsyncHttpClient client = HttpClientProvider.createClient();
        // Every header from the config map is added before configureClient runs on the client.
        if (config != null) {
            HashMap<String, String> headers = config.getMap();
            if (headers != null && !headers.isEmpty()) {
                for (String key : headers.keySet()) {
                    client.addHeader(key, headers.get(key));
                }
            }
        }
        HttpClientProvider.configureClient(client, config, context);
        String url = SdkRequestInfo.getInstance().getApiBaseUrl() + "/adsdk/api/control/v2/ads";
        if (QBAdLog.isDebug()) {
            QBAdLog.d("c url = {} userCreateTime: {}", AsyncHttpClient.getUrlWithQueryString(true, url, params), DeviceUtils.getFirstInstallDate(context));
        }
        client.get(url, params, new BeanHttpResponseHandler<ApiV2Response<String>>(context.getMainLooper()) {
            @Override
            public void onFailure(RequestHandle handle, Throwable throwable) {
                QBAdLog.w("AdPolicyManager#onFailure: {} {}", handle.isCancelled(), throwable.getMessage());

                // Failure replaces the held policy with the cached copy, which is null when
                // nothing is cached, and the listener receives that value.
                policy = readPolicyCache(context, appId, version);
                if (listener != null) {
                    listener.onPolicyLoaded(policy);
                    notifyPolicyUpdated();
                }
            }

            @Override
            public void onFinish() {
                QBAdLog.d("AdPolicyManager#onFinish: ");
            }

            @Override
            public void onResponse(RequestHandle handle, Response<ApiV2Response<String>> response) {

                // Set only when the server version differs from the held one, so an unchanged
                // response does not rewrite the cache.
                boolean needSaveCache = false;

                // Each error branch here falls through to the shared tail, which keeps the held
                // policy or tries the cache.
                if (!response.isSuccessful()) {
                    // 连接服务器错误
                    QBAdLog.w("AdPolicyManager#onResponse: code = {}", response.code());
                } else {
                    ApiV2Response<String> body = response.body();
                    if (null == body) {
                        QBAdLog.w("AdPolicyManager#onResponse: body = null");
                    } else if (1 != body.getCode()) {
                        QBAdLog.w("AdPolicyManager#onResponse: errCode = {}, errMsg = {}", body.getCode(), body.getMsg());
                    } else {
                        String data = body.getData();
                        if (null == data) {
                            QBAdLog.w("AdPolicyManager#onResponse: data = null");
                        } else {
                            long startTime = System.currentTimeMillis();
                            AdPolicyConfig serverPolicy;
                            try {
                                // The data string is base64 text of gzip-compressed JSON and must
                                // be unpacked before Gson reads it.
                                data = GzipBase64Utils.decompressBase64(data);
                                Gson gson = new Gson();
                                // requireNonNull turns a null Gson result into an exception so it
                                // is handled like a parse error.
                                serverPolicy = java.util.Objects.requireNonNull(gson.fromJson(data, AdPolicyConfig.class), "no policy");
                            } catch (RuntimeException e) {
                                // A payload that cannot be decoded or holds no policy is taken as
                                // a failed request.
                                onFailure(handle, e);
                                // Returning here keeps the tail below from running after onFailure
                                // has already notified the listener.
                                return;
                            }

                            if (QBAdLog.isDebug()) {
                                QBAdLog.d("AdPolicyManager#onResponse: GZIPUtils.uncompress(data) and json time {}", System.currentTimeMillis() - startTime);
                            }

                            // True when nothing is held, or the server version is non-empty and
                            // differs from the held one. Example: held "5", server "6" gives true;
                            // server "" or null gives false.
                            boolean shouldUpdateCache = policy == null || (!TextUtils.isEmpty(serverPolicy.getLatestVersion()) && !serverPolicy.getLatestVersion().equals(policy == null ? "" : policy.getLatestVersion()));
                            if (QBAdLog.isDebug()) {
                                QBAdLog.d("AdPolicyManager#onResponse: 本地LatestVersion = {} 服务器端LatestVersion = {}, 是否有新的配置更新 {}", policy != null ? policy.getLatestVersion() : "", serverPolicy.getLatestVersion(), shouldUpdateCache);
                            }

                            if (shouldUpdateCache) {
                                // 这里是服务器端的数据缓存了 下次无网络的时候可以直接读取缓存
                                needSaveCache = true;

                                // With nothing held, the server object itself becomes the policy,
                                // and the merge below copies its fields onto itself.
                                if (policy == null) {
                                    policy = serverPolicy;
                                }
                            }

                            // 这里是客户端的数据缓存
                            if (policy != null) {

                                // Vendors and ads are replaced only when the server sends
                                // non-empty maps, so an empty map keeps the previous ones; the
                                // fields set after them are overwritten every time, even with
                                // null.
                                if (serverPolicy.getVendors() != null && !serverPolicy.getVendors().isEmpty()) {
                                    policy.setVendors(serverPolicy.getVendors());
                                }

                                if (serverPolicy.getAds() != null && !serverPolicy.getAds().isEmpty()) {
                                    policy.setAds(serverPolicy.getAds());
                                }

                                // The version is copied even when shouldUpdateCache was false, so
                                // a response with an empty version leaves the held policy with
                                // that empty version.
                                policy.setLatestVersion(serverPolicy.getLatestVersion());
                                policy.setEnable(serverPolicy.isEnable());
                                policy.setSdkCfg(serverPolicy.getSdkCfg());
                                policy.setAdCfg(serverPolicy.getAdCfg());
                                policy.setActCfg(serverPolicy.getActCfg());
                                AdPolicyConfig.ActCfg actCfg = serverPolicy.getActCfg();
                                if (actCfg != null) {
                                    // The act config is pushed to the reporter on every successful
                                    // response that carries one.
                                    QBReporter.setRemoteConfig(actCfg.open, actCfg.internal, actCfg.batch, Arrays.asList(actCfg.realtime_event));
                                }
                            }
                        }
                    }

                }

                // The merged policy is saved only when the version changed; if still nothing is
                // held after an error path, the cache is tried.
                if (policy != null) {
                    if (needSaveCache) {
                        savePolicyCache(context, appId, version, policy);
                    }
                } else {
                    policy = readPolicyCache(context, appId, version);
                }

                // The listener is called once per response, possibly with a null policy.
                if (listener != null) {
                    listener.onPolicyLoaded(policy);
                    notifyPolicyUpdated();
                }
            }
        });
    }

    private void notifyPolicyUpdated() {
    }

    public long getUnitTimeout(String unit) {
        AdPolicyConfig.UnitConfig unitConfig = this.getUnitConfig(unit);
        // The default of 1600 applies only when the unit has no config; a configured unit returns
        // its own value as stored.
        return unitConfig == null ? 1600L : unitConfig.getUnitTimeout();
    }

    public long getAdTimeout(String unit) {
        AdPolicyConfig.UnitConfig unitConfig = this.getUnitConfig(unit);
        // Same lookup as getUnitTimeout, with 4000 as the default when the unit has no config.
        return unitConfig == null ? 4000L : unitConfig.getAdTimeout();
    }

    public AdPolicyConfig.ActCfg getActCfg() {
        return policy == null ? null : policy.getActCfg();
    }

    public AdPolicyConfig.AdCfg getAdCfg() {
        return policy == null ? null : policy.getAdCfg();
    }

    /**
     * levelIndex picks a vendor level and unitIndex a unit within it. Example: with 2 levels,
     * levelIndex 2 gives null, as does a unitIndex at or past that level's unit count.
     */
    public AdPolicyConfig.VendorUnitConfig getVendorUnitConfig(String unit, int levelIndex, int unitIndex) {
        AdPolicyConfig.UnitConfig unitConfig = getUnitConfig(unit);
        List<AdPolicyConfig.VendorUnit> vendors = unitConfig == null ? null : unitConfig.getVendors();
        if (Objects.isEmpty(vendors)) {
            return null;
        }

        AdPolicyConfig.VendorUnitConfig ret = null;

        if (levelIndex < vendors.size()) {
            AdPolicyConfig.VendorUnit vendorUnit = vendors.get(levelIndex);
            List<AdPolicyConfig.VendorUnitConfig> units = vendorUnit == null ? null : vendorUnit.getUnits();
            if (Objects.isEmpty(units)) {
                return null;
            }

            if (unitIndex < units.size()) {
                ret = units.get(unitIndex);
            }
        }

        return ret;
    }

    private AdPolicyConfig readPolicyCache(Context context, String appId, String version) {
        // Each app id and version pair has its own key, "AdPolicy-" + appId + "-" + version; an
        // empty entry or a parse error gives null.
        String cache = SharedPrefsUtils.getString(context, "AdPolicy-" + appId + "-" + version, null);
        if (TextUtils.isEmpty(cache)) {
            return null;
        } else {
            try {
                return new Gson().fromJson(cache, AdPolicyConfig.class);
            } catch (Exception e) {
                QBAdLog.e(e, "AdPolicyManager#readPolicyConfigparse error");
            }
        }
        return null;
    }

    private void savePolicyCache(Context context, String appId, String version, AdPolicyConfig config) {
        // The whole merged policy is stored as JSON under the same key that readPolicyCache reads.
        SharedPrefsUtils.putDefaultString(context, "AdPolicy-" + appId + "-" + version, new Gson().toJson(config));
    }

    /**
     * Runs separately from policy: it is not throttled, does not touch the policy field, and sends
     * the common params with an empty version plus the device id.
     */
    public void loadConfig(final Context context, AdConfig config, String version) {
        String url = SdkRequestInfo.getInstance().getApiBaseUrl() + "/adsdk/api/control/cfg";
        RequestParams params = HttpClientProvider.createParams(config, "");
        params.put("deviceId", config != null ? config.getDeviceId() : "");

        AsyncHttpClient client = HttpClientProvider.createClient();
        if (QBAdLog.isDebug()) {
            QBAdLog.d("cfg url = {}", AsyncHttpClient.getUrlWithQueryString(true, url, params));
        }
        client.get(url, params, new TextHttpResponseHandler(context.getMainLooper()) {

            @Override
            public void onFailure(RequestHandle handle, Throwable e) {
                // A cancelled request fails without logging.
                if (!handle.isCancelled()) {
                    QBAdLog.e(e, "cfg url ");
                }
            }

            @Override
            public void onResponse(RequestHandle handle, Response<String> response) {
                if (!response.isSuccessful()) {
                    // 连接服务器错误
                    QBAdLog.w("AdPolicyManager#onResponse: code = {}", response.code());
                    return;
                }

                String text = response.body();
                if (null == text) {
                    QBAdLog.w("AdPolicyManager#onResponse: body = null");
                    return;
                }

                QBAdLog.d("cfg data = {}", text);
                try {
                    JSONObject json = new JSONObject(text);
                    int code = json.optInt("code");
                    // As with the policy endpoint, only code 1 counts as success; a missing code
                    // reads as 0 and stops here.
                    if (code != 1) {
                        QBAdLog.w("AdPolicyManager#onResponse: err {}", json.optString("msg"));
                        return;
                    }
                    JSONObject data = json.optJSONObject("data");
                    if (data == null) {
                        return;
                    }
                    JSONObject params = data.optJSONObject("params");
                    if (params == null) {
                        return;
                    }
                    JSONObject adReport = params.optJSONObject("ad_reports");
                    if (adReport != null) {
                        // upperLimit is read as a string and parsed, so a numeric JSON value works
                        // and text that is not a number leaves it at 0.
                        int upperLimit = 0;
                        try {
                            upperLimit = Integer.parseInt(adReport.optString("upperLimit", "0"));
                        } catch (Exception ignore) {
                        }

                        String adUnits = adReport.optString("unitIds", "");
                        KeyBehaviors.getInstance().getShowCounter(context).updateConfig(adUnits, upperLimit, false);
                    }

                    JSONObject adPriceReport = params.optJSONObject("ad_price_reports");
                    if (adPriceReport != null) {
                        // times and prices are passed on as raw strings, empty when absent.
                        String times = adPriceReport.optString("times", "");
                        String prices = adPriceReport.optString("prices", "");
                        KeyBehaviors.getInstance().getPriceStore(context).setConfig(times, prices, false);
                    }
                } catch (JSONException ignore) {
                }
            }
        });
    }
}
