// Stand-in for the Baidu ad SDK (ad service, not rebuilt): called members only.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.text.TextUtils;

public class BDAdConfig {

    private final String appsid;

    private BDAdConfig(String appsid) {
        this.appsid = appsid;
    }

    /** Records the app id; an empty one leaves loads failing and throws, so the platform's init fails. */
    public void init() {
        if (TextUtils.isEmpty(appsid)) {
            AdSettings.appsid = null;
            throw new IllegalArgumentException("BDAdConfig init: empty appsid");
        }
        AdSettings.appsid = appsid;
    }

    public static class Builder {
        private String appsid;

        public Builder setAppName(String appName) {
            return this;
        }

        public Builder setAppsid(String appsid) {
            this.appsid = appsid;
            return this;
        }

        public BDAdConfig build(Context context) {
            return new BDAdConfig(appsid);
        }
    }
}
