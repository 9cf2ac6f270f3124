package com.qb.adsdk;

import java.util.HashMap;

/**
 * The app's settings for AdSdk.init: ad app id, channel, version, user and device, the app's own
 * vendor ids, and extra request headers. Built through Builder; user id, device id and headers can
 * change later.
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

    private AdConfig(Builder builder) {
        appId = builder.appId;
        appName = builder.appName;
        appVersion = builder.appVersion;
        channel = builder.channel;
        userId = builder.userId;
        deviceId = builder.deviceId;
        ttAppId = builder.ttAppId;
        gdtAppId = builder.gdtAppId;
        debug = builder.debug;
        qaMode = builder.qaMode;
        multiProcess = builder.multiProcess;
        map = builder.map;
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

    @Override
    public String toString() {
        return "AdConfig{" +
                "appId='" + appId + '\'' +
                ", appName='" + appName + '\'' +
                ", appVersion='" + appVersion + '\'' +
                ", channel='" + channel + '\'' +
                ", userId='" + userId + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", ttAppId='" + ttAppId + '\'' +
                ", gdtAppId='" + gdtAppId + '\'' +
                ", debug=" + debug +
                ", qaMode=" + qaMode +
                ", multiProcess=" + multiProcess +
                ", map=" + map +
                '}';
    }

    public static final class Builder {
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
        private HashMap<String, String> map;

        public Builder() {
        }

        /**
         * Each build copies the builder's current values.
         */
        public AdConfig build() {
            return new AdConfig(this);
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Builder setTtAppId(String ttAppId) {
            this.ttAppId = ttAppId;
            return this;
        }

        public Builder setGdtAppId(String gdtAppId) {
            this.gdtAppId = gdtAppId;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setQaMode(boolean qaMode) {
            this.qaMode = qaMode;
            return this;
        }

        public Builder setMultiProcess(boolean multiProcess) {
            this.multiProcess = multiProcess;
            return this;
        }

        public Builder setMap(HashMap<String, String> map) {
            this.map = map;
            return this;
        }
    }
}
