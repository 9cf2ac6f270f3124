// Stand-in for the GroMore (Bytedance mediation) ad SDK (ad service, not rebuilt): called members only.
package com.bytedance.msdk.api;

/**
 * Video options; the stand-in plays no video, so they are only taken.
 */
public class TTVideoOption {

    public static class Builder {
        public Builder setMuted(boolean muted) {
            return this;
        }

        public Builder setGDTExtraOption(GDTExtraOption option) {
            return this;
        }

        public TTVideoOption build() {
            return new TTVideoOption();
        }
    }
}
