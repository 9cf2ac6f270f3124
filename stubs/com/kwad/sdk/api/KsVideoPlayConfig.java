// Stand-in for the Kuaishou ad SDK (ad service, not rebuilt): called members only.
package com.kwad.sdk.api;

public class KsVideoPlayConfig {

    final boolean videoSoundEnable;

    private KsVideoPlayConfig(boolean videoSoundEnable) {
        this.videoSoundEnable = videoSoundEnable;
    }

    public static class Builder {
        private boolean videoSoundEnable;

        public Builder videoSoundEnable(boolean videoSoundEnable) {
            this.videoSoundEnable = videoSoundEnable;
            return this;
        }

        public KsVideoPlayConfig build() {
            return new KsVideoPlayConfig(videoSoundEnable);
        }
    }
}
