// Stand-in for the Kuaishou ad SDK (ad service, not rebuilt): called members only.
package com.kwad.sdk.api;

/** Play options; the stand-in plays no video, so they are only taken. */
public class KsVideoPlayConfig {

    public static class Builder {
        public Builder videoSoundEnable(boolean videoSoundEnable) {
            return this;
        }

        public KsVideoPlayConfig build() {
            return new KsVideoPlayConfig();
        }
    }
}
