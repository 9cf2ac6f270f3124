// Stand-in for the GroMore (Bytedance mediation) ad SDK (ad service, not rebuilt): called members only.
package com.bytedance.msdk.api;

/**
 * Init options; only the app id matters to the stand-in.
 */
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

        /**
         * Every setter from here down ignores its argument in this stub, so only appId reaches the
         * built config, unlike GroMore's builder, which records these options.
         */
        public Builder appName(String appName) {
            return this;
        }

        public Builder isPanglePaid(boolean paid) {
            return this;
        }

        public Builder openDebugLog(boolean debug) {
            return this;
        }

        public Builder usePangleTextureView(boolean use) {
            return this;
        }

        public Builder setPangleTitleBarTheme(int theme) {
            return this;
        }

        public Builder allowPangleShowNotify(boolean allow) {
            return this;
        }

        public Builder allowPangleShowPageWhenScreenLock(boolean allow) {
            return this;
        }

        public Builder setPangleDirectDownloadNetworkType(int... networkTypes) {
            return this;
        }

        public Builder needPangleClearTaskReset(String... activities) {
            return this;
        }

        public Builder setUserInfoForSegment(UserInfoForSegment userInfo) {
            return this;
        }

        public TTAdConfig build() {
            return config;
        }
    }
}
