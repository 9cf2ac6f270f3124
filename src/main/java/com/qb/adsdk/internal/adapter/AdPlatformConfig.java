/*
 * Carries the channel and three flags that a vendor platform is set up with. The private
 * constructor makes Builder the only way to create one, and any setter left uncalled keeps the
 * Java default of null or false.
 */
package com.qb.adsdk.internal.adapter;

/**
 * Settings every vendor platform is initialised with. notInitAdPlatform set means the vendor SDK
 * is already run by GroMore, so the platform only registers its ad types.
 */
public class AdPlatformConfig {

    private String channel;
    private boolean debug;
    private boolean multiProcess;
    private boolean notInitAdPlatform;

    private AdPlatformConfig() {
    }

    public String getChannel() {
        return channel;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isMultiProcess() {
        return multiProcess;
    }

    public boolean isNotInitAdPlatform() {
        return notInitAdPlatform;
    }

    public static final class Builder {
        /**
         * build returns this same instance, not a copy, so setters called on the Builder
         * afterwards still change the config already handed out.
         */
        private final AdPlatformConfig config = new AdPlatformConfig();

        public Builder setChannel(String channel) {
            config.channel = channel;
            return this;
        }

        public Builder setDebug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder setMultiProcess(boolean multiProcess) {
            config.multiProcess = multiProcess;
            return this;
        }

        public Builder setNotInitAdPlatform(boolean notInitAdPlatform) {
            config.notInitAdPlatform = notInitAdPlatform;
            return this;
        }

        public AdPlatformConfig build() {
            return config;
        }
    }
}
