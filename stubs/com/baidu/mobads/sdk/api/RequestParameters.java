// Stand-in for the Baidu ad SDK (ad service, not rebuilt): called members only.
package com.baidu.mobads.sdk.api;

/**
 * Splash request options; the stand-in draws a plain view, so they are only taken.
 */
public class RequestParameters {

    public static class Builder {
        public Builder setWidth(int width) {
            return this;
        }

        public Builder setHeight(int height) {
            return this;
        }

        public Builder addExtra(String key, String value) {
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters();
        }
    }
}
