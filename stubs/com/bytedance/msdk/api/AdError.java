// Stand-in for the GroMore (Bytedance mediation) ad SDK (ad service, not rebuilt): called members only.
package com.bytedance.msdk.api;

public class AdError {
    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
