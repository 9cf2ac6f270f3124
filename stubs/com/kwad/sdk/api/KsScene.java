// Stand-in for the Kuaishou ad SDK (ad service, not rebuilt): called members only.
package com.kwad.sdk.api;

import java.util.Map;

/** One ad request: position id, number of ads and the feed size the caller sets. */
public class KsScene {

    final long posId;
    final int adNum;
    int width;
    int height;

    private KsScene(long posId, int adNum) {
        this.posId = posId;
        this.adNum = adNum;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public static class Builder {
        private final long posId;
        private int adNum = 1;

        public Builder(long posId) {
            this.posId = posId;
        }

        public Builder adNum(int adNum) {
            this.adNum = adNum;
            return this;
        }

        public Builder screenOrientation(int screenOrientation) {
            return this;
        }

        public Builder rewardCallbackExtraData(Map<String, String> rewardCallbackExtraData) {
            return this;
        }

        public KsScene build() {
            return new KsScene(posId, adNum);
        }
    }
}
