package com.qb.adsdk.callback;

/**
 * Answers one ad load: the loaded result, or the unit id with an error code and message.
 */
public interface AdLoadListener<T> {

    void onLoaded(T t);

    void onError(String unitId, int code, String msg);
}
