package com.qb.adsdk;

/**
 * 执行结果回调
 */
public interface AdResultCallback<T> {
    /**
     * @param posIndex 区域内索引
     * @param t        加载结果
     */
    void onSuccess(int posIndex, T t);

    void onFailure(int posIndex, String unitId, int code, String msg);
}
