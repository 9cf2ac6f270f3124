package com.qb.adsdk;

import java.util.HashMap;

/**
 * The app's settings for AdSdk.init: ad app id, channel, version, user and device, the app's own
 * vendor ids, and extra request headers. Built through Builder; user id, device id and headers can
 * change later. The Builder sets only what the app passes; the other values keep their defaults.
 */
public class AdConfig {

    private String appId;
    private String appName;
    private String appVersion;
    private String channel;
    private String userId;
    private String deviceId;
    private String ttAppId;
    private String gdtAppId;
    private boolean debug;
    private boolean qaMode;
    private boolean multiProcess;
    /**
     * 额外的请求头
     */
    private HashMap<String, String> map;

    private AdConfig() {
    }

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getChannel() {
        return channel;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * 穿山甲 app id of the app itself
     */
    public String getTtAppId() {
        return ttAppId;
    }

    /**
     * 优量汇 app id of the app itself
     */
    public String getGdtAppId() {
        return gdtAppId;
    }

    public boolean isDebug() {
        return debug;
    }

    /**
     * True sends the SDK's requests to the QA server.
     */
    public boolean isQaMode() {
        return qaMode;
    }

    public boolean isMultiProcess() {
        return multiProcess;
    }

    public HashMap<String, String> getMap() {
        return map;
    }

    public void setMap(HashMap<String, String> map) {
        this.map = map;
    }

    public static final class Builder {
        private final AdConfig config = new AdConfig();

        public AdConfig build() {
            return config;
        }

        public Builder setAppId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder setAppVersion(String appVersion) {
            config.appVersion = appVersion;
            return this;
        }

        public Builder setChannel(String channel) {
            config.channel = channel;
            return this;
        }

        public Builder setDebug(boolean debug) {
            config.debug = debug;
            return this;
        }
    }
}
