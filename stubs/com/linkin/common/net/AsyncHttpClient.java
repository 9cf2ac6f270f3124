// Stand-in for the maker's common library (com.linkin.common): real HTTP through HttpURLConnection off the main thread, called members only.
package com.linkin.common.net;

import android.util.Log;
import android.util.Pair;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncHttpClient {

    private static final String TAG = "AsyncHttpClient";
    private static final int TIMEOUT = 10 * 1000;

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, TAG);
        thread.setDaemon(true);
        return thread;
    });

    private final Map<String, String> headers = new LinkedHashMap<>();
    private boolean loggingEnabled = true;

    /**
     * A repeated name replaces the earlier value.
     */
    public synchronized void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public void setLoggingEnabled(boolean loggingEnabled) {
        this.loggingEnabled = loggingEnabled;
    }

    /**
     * Appends the params as a query string, e.g. "http://h/p" and a=1 give "http://h/p?a=1".
     */
    public static String getUrlWithQueryString(boolean shouldEncodeUrl, String url, RequestParams params) {
        if (shouldEncodeUrl) {
            url = url.replace(" ", "%20");
        }
        List<Pair<String, String>> list = params == null ? null : params.getParamsList();
        if (list == null || list.isEmpty()) {
            return url;
        }
        StringBuilder builder = new StringBuilder(url).append(url.contains("?") ? "&" : "?");
        try {
            for (int i = 0; i < list.size(); i++) {
                if (i > 0) {
                    builder.append('&');
                }
                builder.append(URLEncoder.encode(list.get(i).first, "UTF-8")).append('=')
                        .append(URLEncoder.encode(list.get(i).second, "UTF-8"));
            }
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return builder.toString();
    }

    /**
     * Sends a GET on a background thread; the handler gets the answer on its looper.
     */
    public RequestHandle get(String url, RequestParams params, final BeanHttpResponseHandler<?> handler) {
        final String fullUrl = getUrlWithQueryString(true, url, params);
        final Map<String, String> requestHeaders;
        synchronized (this) {
            requestHeaders = new LinkedHashMap<>(headers);
        }
        final RequestHandle handle = new RequestHandle();
        handle.future = EXECUTOR.submit(() -> {
            int code = 0;
            String body = null;
            Throwable error = null;
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(fullUrl).openConnection();
                conn.setConnectTimeout(TIMEOUT);
                conn.setReadTimeout(TIMEOUT);
                for (Map.Entry<String, String> header : requestHeaders.entrySet()) {
                    if (header.getValue() != null) {
                        conn.setRequestProperty(header.getKey(), header.getValue());
                    }
                }
                code = conn.getResponseCode();
                InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
                body = in == null ? null : read(in);
                conn.disconnect();
                if (loggingEnabled) {
                    Log.d(TAG, "GET " + fullUrl + " -> " + code);
                }
            } catch (Exception e) {
                error = e;
            }
            handler.deliver(handle, code, body, error);
        });
        return handle;
    }

    private static String read(InputStream in) throws java.io.IOException {
        try (InputStream input = in) {
            return new String(input.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
