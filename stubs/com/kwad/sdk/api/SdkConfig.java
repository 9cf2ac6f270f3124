// Stand-in for the Kuaishou ad SDK (ad service, not rebuilt): called members only.
package com.kwad.sdk.api;

/** Init options; only the app id matters to the stand-in. */
public class SdkConfig {

    final String appId;

    private SdkConfig(String appId) {
        this.appId = appId;
    }

    public static class Builder {
        private String appId;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            return this;
        }

        public Builder showNotification(boolean showNotification) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public SdkConfig build() {
            return new SdkConfig(appId);
        }
    }
}
