// Stand-in for the GroMore (Bytedance mediation) ad SDK (ad service, not rebuilt): called members only.
package com.bytedance.msdk.api;

import java.util.Map;

/**
 * User segment data sent with requests: channel and custom key-values.
 */
public class UserInfoForSegment {
    private String channel;
    private Map<String, String> customInfos;

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public Map<String, String> getCustomInfos() {
        return customInfos;
    }

    public void setCustomInfos(Map<String, String> customInfos) {
        this.customInfos = customInfos;
    }
}
