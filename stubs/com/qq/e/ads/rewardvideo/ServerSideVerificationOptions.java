// Stand-in for the GDT (Tencent Youlianghui) ad SDK (ad service, not rebuilt): called members only.
package com.qq.e.ads.rewardvideo;

/**
 * User id and custom data that the SDK hands to the media's reward check.
 */
public class ServerSideVerificationOptions {
    private String userId;
    private String customData;

    public String getUserId() {
        return userId;
    }

    public String getCustomData() {
        return customData;
    }

    public static class Builder {
        private final ServerSideVerificationOptions options = new ServerSideVerificationOptions();

        public Builder setUserId(String userId) {
            options.userId = userId;
            return this;
        }

        public Builder setCustomData(String customData) {
            options.customData = customData;
            return this;
        }

        public ServerSideVerificationOptions build() {
            return options;
        }
    }
}
