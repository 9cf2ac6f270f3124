// Stand-in for the Kuaishou ad SDK (ad service, not rebuilt): called members only.
package com.kwad.sdk.api;

import java.util.Map;

/** One ad request: position id, number of ads and the sizes/extras the caller sets. */
public class KsScene {

    final long posId;
    final int adNum;
    final int screenOrientation;
    final Map<String, String> rewardCallbackExtraData;
    int width;
    int height;

    private KsScene(Builder builder) {
        posId = builder.posId;
        adNum = builder.adNum;
        screenOrientation = builder.screenOrientation;
        rewardCallbackExtraData = builder.rewardCallbackExtraData;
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
        private int screenOrientation;
        private Map<String, String> rewardCallbackExtraData;

        public Builder(long posId) {
            this.posId = posId;
        }

        public Builder adNum(int adNum) {
            this.adNum = adNum;
            return this;
        }

        public Builder screenOrientation(int screenOrientation) {
            this.screenOrientation = screenOrientation;
            return this;
        }

        public Builder rewardCallbackExtraData(Map<String, String> rewardCallbackExtraData) {
            this.rewardCallbackExtraData = rewardCallbackExtraData;
            return this;
        }

        public KsScene build() {
            return new KsScene(this);
        }
    }
}
