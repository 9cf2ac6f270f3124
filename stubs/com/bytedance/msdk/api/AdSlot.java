// Stand-in for the GroMore (Bytedance mediation) ad SDK (ad service, not rebuilt): called members only.
package com.bytedance.msdk.api;

/**
 * One ad request: the stand-in uses the ad count.
 */
public class AdSlot {
    private int adCount = 1;

    public int getAdCount() {
        return adCount;
    }

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setAdStyleType(int type) {
            return this;
        }

        public Builder setTTVideoOption(TTVideoOption option) {
            return this;
        }

        public Builder setUserID(String userID) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public Builder setImageAdSize(int width, int height) {
            return this;
        }

        public Builder setAdCount(int count) {
            slot.adCount = count;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
