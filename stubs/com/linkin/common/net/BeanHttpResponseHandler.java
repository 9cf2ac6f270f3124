// Stand-in for the maker's common library (com.linkin.common): parses the body into the type argument with Gson and answers on the given Looper.
package com.linkin.common.net;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class BeanHttpResponseHandler<T> {

    private final Handler handler;

    /**
     * @param looper where the callbacks run
     */
    public BeanHttpResponseHandler(Looper looper) {
        handler = new Handler(looper);
    }

    public abstract void onResponse(RequestHandle handle, Response<T> response);

    public abstract void onFailure(RequestHandle handle, Throwable throwable);

    public void onFinish() {
    }

    /**
     * Runs on the request thread; the type is the argument given where this class is extended.
     */
    protected T parse(String body) throws Exception {
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        return new com.google.gson.Gson().fromJson(body, type);
    }

    /**
     * Called on the request thread: parses a successful body there, then posts the outcome and
     * onFinish to the handler's looper.
     */
    void deliver(final RequestHandle handle, final int code, final String body, Throwable error) {
        T bean = null;
        if (error == null && code >= 200 && code < 300 && body != null) {
            try {
                bean = parse(body);
            } catch (Exception e) {
                error = e;
            }
        }
        final T result = bean;
        final Throwable failure = error;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (failure != null) {
                    onFailure(handle, failure);
                } else {
                    onResponse(handle, new Response<>(code, result));
                }
                onFinish();
            }
        });
    }
}
