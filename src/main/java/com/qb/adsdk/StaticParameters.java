/*
 * Immutable record of channel, package name and app version, built only through its Builder; any
 * value left unset stays null and the getters return it as is.
 */
package com.qb.adsdk;

public class StaticParameters {

    /**
     * 渠道号
     */
    private String channel;

    /**
     * 包名
     */
    private String packageName;

    /**
     * 版本号
     */
    private String appVersion;

    public String getAppVersion() {
        return appVersion;
    }

    public String getChannel() {
        return channel;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * Mutable and reusable; each setter returns the builder for chaining.
     */
    public static final class Builder {
        private String channel;
        private String packageName;
        private String appVersion;
        public Builder() {
        }

        /**
         * Copies the builder's current values, so later setter calls do not change objects already
         * built.
         */
        public StaticParameters build() {
            return new StaticParameters(this);
        }

        /**
         * 渠道号
         *
         * @param channel
         * @return
         */
        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        /**
         * 包名
         *
         * @param packageName
         * @return
         */
        public Builder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        /**
         * app版本号
         *
         * @param appVersion
         * @return
         */
        public Builder setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }
    }

    private StaticParameters() {
    }

    /**
     * Reached only from Builder.build, since both constructors are private.
     */
    private StaticParameters(Builder builder) {
        packageName = builder.packageName;
        channel = builder.channel;
        appVersion = builder.appVersion;
    }

}
