// Stand-in for the GDT (Tencent Youlianghui) ad SDK (ad service, not rebuilt): called members only.
package com.qq.e.comm.managers.status;

public class SDKStatus {
    public static String getIntegrationSDKVersion() {
        return "stand-in";
    }
}
