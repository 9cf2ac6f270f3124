package com.qb.adsdk.constant;

/**
 * Error codes and messages the SDK hands to the app's listeners.
 */
public enum Err {
    NOT_INIT(-1000, "SDK未初始化"),
    AD_CONFIG_ERR(-1001, "广告配置获取失败"),
    AD_DISABLE(-1002, "广告已关闭"),
    UNIT_DISABLE(-1003, "广告位不可用"),
    AD_CODE_VENDOR_NOT_FOUND(-1004, "广告平台不存在"),
    AD_CODE_VENDOR_NOT_INIT(-1005, "广告平台未初始化"),
    AD_CODE_TYPE_NOT_SUPPORT(-1006, "广告平台不支持该广告类型"),
    OUT_CACHE_AD_NULL(-1007, "缓存中无可用广告");

    public final int code;
    public final String msg;

    Err(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
