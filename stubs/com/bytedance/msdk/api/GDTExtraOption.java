// Stand-in for the GroMore (Bytedance mediation) ad SDK (ad service, not rebuilt): called members only.
package com.bytedance.msdk.api;

/**
 * Options for GDT ads served through mediation; the stand-in plays no video, so they are only taken.
 */
public class GDTExtraOption {

    public static class Builder {
        public Builder setGDTAutoPlayMuted(boolean muted) {
            return this;
        }

        public Builder setGDTDetailPageMuted(boolean muted) {
            return this;
        }

        public Builder setAutoPlayPolicy(int policy) {
            return this;
        }

        public GDTExtraOption build() {
            return new GDTExtraOption();
        }
    }
}
