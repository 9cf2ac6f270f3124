package com.qb.adsdk;

import android.content.Context;

import com.linkin.common.net.AsyncHttpClient;
import com.linkin.common.net.RequestParams;

import java.util.Map;

/**
 * The SDK's HTTP clients and the parameters common to its requests to the ad server.
 */
public class HttpClientProvider {

    private static AsyncHttpClient client;

    /**
     * The shared client; SdkRequestInfo puts the SDK's request headers on it.
     */
    public static synchronized AsyncHttpClient getClient() {
        if (client == null) {
            client = new AsyncHttpClient();
        }
        return client;
    }

    /**
     * A new client with no headers yet, for one request.
     */
    public static AsyncHttpClient createClient() {
        return new AsyncHttpClient();
    }

    /**
     * The app's identity for the server, e.g. appId=app1&channel=ch&latestVersion=3. Null values and
     * a null config leave the matching params out.
     */
    public static RequestParams createParams(AdConfig config, String latestVersion) {
        RequestParams params = new RequestParams();
        if (config != null) {
            params.put("appId", config.getAppId());
            params.put("channel", config.getChannel());
            params.put("appVersion", config.getAppVersion());
            params.put("userId", config.getUserId());
        }
        params.put("latestVersion", latestVersion);
        return params;
    }

    /**
     * Puts the SDK's request headers (device, app and SDK fields) on the client, with the config's
     * current user id, which can change after init.
     */
    public static void configureClient(AsyncHttpClient client, AdConfig config, Context context) {
        for (Map.Entry<String, String> header : SdkRequestInfo.getInstance().getHeaders(context).entrySet()) {
            client.addHeader(header.getKey(), header.getValue());
        }
        if (config != null && config.getUserId() != null) {
            client.addHeader("userId", config.getUserId());
        }
    }
}
