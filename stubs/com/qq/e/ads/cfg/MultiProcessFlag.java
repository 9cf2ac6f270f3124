// Stand-in for the GDT (Tencent Youlianghui) ad SDK (ad service, not rebuilt): called members only.
package com.qq.e.ads.cfg;

/**
 * The stand-in runs in one process, so the flag is only taken.
 */
public class MultiProcessFlag {
    public static void setMultiProcess(boolean multiProcess) {
    }
}
