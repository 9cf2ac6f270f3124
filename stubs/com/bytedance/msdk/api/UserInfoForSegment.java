// Stand-in for the GroMore (Bytedance mediation) ad SDK (ad service, not rebuilt): called members only.
package com.bytedance.msdk.api;

import java.util.Map;

/**
 * User segment data sent with requests; the stand-in keeps the custom key-values.
 */
public class UserInfoForSegment {
    private Map<String, String> customInfos;

    public void setChannel(String channel) {
    }

    public Map<String, String> getCustomInfos() {
        return customInfos;
    }

    public void setCustomInfos(Map<String, String> customInfos) {
        this.customInfos = customInfos;
    }
}
