package com.qb.adsdk.constant;

/**
 * Error codes used inside the SDK; AdSdk translates them to the public Err before the app sees
 * them.
 */
public enum ErrConstant {
    ERR_CACHE_NULL(-2000, "缓存广告为空");

    public final int code;
    public final String msg;

    ErrConstant(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
