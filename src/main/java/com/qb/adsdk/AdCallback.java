package com.qb.adsdk;

/**
 * Answers one vendor level of a load: the result of the unit at index, or an error.
 */
public interface AdCallback<T> {

    /**
     * @param index position of the unit that served t in its level
     */
    void onSuccess(int index, T t);

    void onError(String unitId, int code, String msg);
}
