// Stand-in for the GroMore (Bytedance mediation) ad SDK (ad service, not rebuilt): called members only.
package com.bytedance.msdk.api;

/**
 * Told when the mediation config has arrived.
 */
public interface TTSettingConfigCallback {
    void configLoad();
}
