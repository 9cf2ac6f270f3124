// Stand-in for the Pangle (CSJ, Bytedance) ad SDK (ad service, not rebuilt): called members only.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    private String appId;

    public String getAppId() {
        return appId;
    }

    public static class Builder {
        private final TTAdConfig config = new TTAdConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder supportMultiProcess(boolean supportMultiProcess) {
            return this;
        }

        public TTAdConfig build() {
            return config;
        }
    }
}
