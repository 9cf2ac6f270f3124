// Stand-in for the GDT (Tencent Youlianghui) ad SDK (ad service, not rebuilt): called members only.
package com.qq.e.ads.cfg;

public class MultiProcessFlag {
    private static boolean multiProcess;

    public static void setMultiProcess(boolean multiProcess) {
        MultiProcessFlag.multiProcess = multiProcess;
    }
}
