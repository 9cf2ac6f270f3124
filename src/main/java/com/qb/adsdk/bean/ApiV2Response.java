package com.qb.adsdk.bean;

/**
 * Body of the ad server's answers: code 1 is success.
 */
public class ApiV2Response<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
