// Stand-in for the Kuaishou ad SDK (ad service, not rebuilt): called members only.
package com.kwad.sdk.api;

public class SdkConfig {

    final String appId;
    final String appName;
    final boolean showNotification;
    final boolean debug;

    private SdkConfig(Builder builder) {
        appId = builder.appId;
        appName = builder.appName;
        showNotification = builder.showNotification;
        debug = builder.debug;
    }

    public static class Builder {
        private String appId;
        private String appName;
        private boolean showNotification;
        private boolean debug;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder showNotification(boolean showNotification) {
            this.showNotification = showNotification;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public SdkConfig build() {
            return new SdkConfig(this);
        }
    }
}
