// Stand-in for the GDT (Tencent Youlianghui) ad SDK (ad service, not rebuilt): called members only.
package com.qq.e.ads.cfg;

/**
 * Video play options; the stand-in plays no video, so they are only taken.
 */
public class VideoOption {

    public static class Builder {
        public Builder setAutoPlayPolicy(int autoPlayPolicy) {
            return this;
        }

        public Builder setAutoPlayMuted(boolean autoPlayMuted) {
            return this;
        }

        public VideoOption build() {
            return new VideoOption();
        }
    }
}
