/*
 * Builds the request headers in initHeaders, writing each one both onto the shared AsyncHttpClient
 * and into headerMap. getHeaders later adds device identifiers to headerMap each time it is
 * called. Most values go out under two names, a long one and a short one, such as deviceId and
 * dvId or sdkVersion and sv. headerMap holds nothing but the device fields that getHeaders adds
 * until initHeaders has run.
 */
package com.qb.adsdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import com.linkin.common.net.AsyncHttpClient;
import com.qb.adsdk.filter.QBAdLog;
import com.qb.adsdk.util.DeviceUtils;

import java.util.HashMap;

/**
 * Singleton holding the headers sent with SDK requests and the base URLs chosen by QA mode. The
 * URLs keep their production defaults until initHeaders receives a non-null AdConfig; the system
 * property qb.adsdk.server, when set, replaces both.
 */
public class SdkRequestInfo {
    private HashMap<String, String> headerMap = new HashMap<>();
    private String apiBaseUrl = "https://sdk-api-cdn.adhost.example";
    private String dataBaseUrl = "https://ad-data-api.adhost.example";

    public static SdkRequestInfo getInstance() {
        return SdkRequestInfoHolder.instance;
    }

    public void initHeaders(Context context, AdConfig adConfig) {
        AsyncHttpClient client = HttpClientProvider.getClient();
        // deviceId and appVersion start from the device and the installed package. channel has no
        // device source and stays empty unless an AdConfig supplies one.
        String deviceId = AppInfoUtils.getDeviceId(context), appVersion = "", channel = "";
        PackageInfo packageInfo = PackageInfoUtils.getPackageInfo(context);
        if (packageInfo != null) {
            // For example, versionName 1.4.0 with versionCode 25 gives 1.4.0(25).
            appVersion = packageInfo.versionName + "(" + packageInfo.versionCode + ")";
        }
        String osVer = Build.BRAND + "-" + Build.MODEL + "-" + Build.VERSION.SDK_INT + "-" + Build.VERSION.RELEASE;

        String appId = "", userId = "";
        HashMap<String, String> appCustomParams = null;
        // A non-null AdConfig replaces the device-derived values outright, including with null,
        // and a null value then skips that header below.
        if (adConfig != null) {
            appId = adConfig.getAppId();
            deviceId = adConfig.getDeviceId();
            appVersion = adConfig.getAppVersion();
            channel = adConfig.getChannel();
            userId = adConfig.getUserId();
            appCustomParams = adConfig.getMap();

            apiBaseUrl = adConfig.isQaMode() ? "https://qa.adhost.example" : "https://sdk-api-cdn.adhost.example";
            dataBaseUrl = adConfig.isQaMode() ? "https://qa.adhost.example" : "https://ad-data-api.adhost.example";
        }

        StringBuilder headerStrBuilder = new StringBuilder();
        // Each optional header is added only when its value is non-null; the empty-string defaults
        // still pass and are sent as empty values.
        if (deviceId != null) {
            client.addHeader("deviceId", deviceId);
            headerMap.put("deviceId", deviceId);
            headerStrBuilder.append("deviceId = " + deviceId);
        }
        if (appVersion != null) {
            client.addHeader("appVersion", appVersion);
            headerMap.put("appVersion", appVersion);
            headerStrBuilder.append(" appVersion = " + appVersion);
        }
        if (channel != null) {
            client.addHeader("channel", channel);
            headerMap.put("channel", channel);
            headerStrBuilder.append(" channel = " + channel);
        }

        // The SDK version string, the OS type and osVer are sent unconditionally, under both their
        // long and short names.
        client.addHeader("sdkVersion", "2.3.12(1)");
        headerMap.put("sdkVersion", "2.3.12(1)");
        headerStrBuilder.append(" sdkVersion = 2.3.12(1)");

        client.addHeader("osType", "android");
        headerMap.put("osType", "android");
        headerStrBuilder.append(" osType = android");
        client.addHeader("osVersion", osVer);
        headerMap.put("osVersion", osVer);
        headerStrBuilder.append(" osVersion = " + osVer);
        if (userId != null) {
            client.addHeader("userId", userId);
            headerMap.put("userId", userId);
            headerStrBuilder.append(" userId = " + userId);
        }
        if (deviceId != null) {
            client.addHeader("dvId", deviceId);
            headerMap.put("dvId", deviceId);
            headerStrBuilder.append(" dvId = " + deviceId);
        }
        if (appId != null) {
            client.addHeader("appId", appId);
            headerMap.put("appId", appId);
            headerStrBuilder.append(" appId = " + appId);
        }
        if (appVersion != null) {
            client.addHeader("av", appVersion);
            headerMap.put("av", appVersion);
            headerStrBuilder.append(" av = " + appVersion);
        }
        client.addHeader("sv", "2.3.12(1)");
        headerMap.put("sv", "2.3.12(1)");
        headerStrBuilder.append(" sv = 2.3.12(1)");
        client.addHeader("os", "android");
        headerMap.put("os", "android");
        headerStrBuilder.append(" os = android");
        client.addHeader("ov", osVer);
        headerMap.put("ov", osVer);
        headerStrBuilder.append(" ov = " + osVer);
        if (channel != null) {
            client.addHeader("ch", channel);
            headerMap.put("ch", channel);
            headerStrBuilder.append(" ch = " + channel);
        }

        // App-supplied custom parameters reach only the HTTP client, not headerMap, so getHeaders
        // does not return them.
        if (appCustomParams != null && !appCustomParams.isEmpty()) {
            for (String key : appCustomParams.keySet()) {
                client.addHeader(key, appCustomParams.get(key));
            }
        }

        // userCreateTime comes from the first-install date and is set in both places with no null
        // check.
        String userCreateTime = DeviceUtils.getFirstInstallDate(context);
        headerMap.put("userCreateTime", userCreateTime);
        client.addHeader("userCreateTime", userCreateTime);

        if (QBAdLog.isDebug()) {
            QBAdLog.d("http 请求头信息 = " + headerStrBuilder.toString());
        }
        // Only the SDK's own debug log prints the collected header text; the client's logging is
        // turned off.
        client.setLoggingEnabled(false);
    }

    public String getEventUploadUrl() {
        // Event uploads go to the data host, which differs from the API host only outside QA mode.
        return System.getProperty("qb.adsdk.server", dataBaseUrl) + "/sdkdata/api/event/up";
    }

    private SdkRequestInfo() {
    }

    private static class SdkRequestInfoHolder {
        private static SdkRequestInfo instance = new SdkRequestInfo();
    }

    /**
     * Returns the shared map itself after refreshing its device fields, so repeated calls see and
     * overwrite the same entries.
     */
    public HashMap<String, String> getHeaders(Context context) {
        fillDeviceInfo(context, headerMap);
        return headerMap;
    }

    /**
     * Each of the six identifiers is stored as an empty string when it is missing or empty, so the
     * ua, ttua and pId to pId3 keys are always present after a call.
     */
    private void fillDeviceInfo(Context context, HashMap<String, String> headerMap) {
        String ua = AppLifecycleHelper.getUserAgent(context);
        String ttua = AppLifecycleHelper.getTtUserAgent(context);
        String qbDeviceId = AppLifecycleHelper.getDeviceId(context);
        String oaid = AppLifecycleHelper.getOaid();
        String androidId = AppLifecycleHelper.getAndroidId(context);
        String imei2 = AppLifecycleHelper.getImei2(context);
        if (QBAdLog.isDebug()) {
            QBAdLog.d("Phone Device Info: devoceId: {} oaid: {} androidId: {} imei2: {}",
                    qbDeviceId, oaid, androidId, imei2);
            QBAdLog.d("Phone Device Info: ua: {}", ua);
            QBAdLog.d("Phone Device Info: ssua: {}", ttua);
        }
        if (!TextUtils.isEmpty(ua)) {
            headerMap.put("ua", ua);
        } else {
            headerMap.put("ua", "");
        }
        if (!TextUtils.isEmpty(ttua)) {
            headerMap.put("ttua", ttua);
        } else {
            headerMap.put("ttua", "");
        }
        if (!TextUtils.isEmpty(qbDeviceId)) {
            headerMap.put("pId", qbDeviceId);
        } else {
            headerMap.put("pId", "");
        }
        if (!TextUtils.isEmpty(oaid)) {
            headerMap.put("pId1", oaid);
        } else {
            headerMap.put("pId1", "");
        }
        if (!TextUtils.isEmpty(androidId)) {
            headerMap.put("pId2", androidId);
        } else {
            headerMap.put("pId2", "");
        }
        if (!TextUtils.isEmpty(imei2)) {
            headerMap.put("pId3", imei2);
        } else {
            headerMap.put("pId3", "");
        }
    }

    public String getApiBaseUrl() {
        // The system property is read on every call, so setting it later still redirects API
        // requests.
        return System.getProperty("qb.adsdk.server", apiBaseUrl);
    }
}
