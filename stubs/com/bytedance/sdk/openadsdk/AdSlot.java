// Stand-in for the Pangle (CSJ, Bytedance) ad SDK (ad service, not rebuilt): called members only.
package com.bytedance.sdk.openadsdk;

/**
 * One ad request: the code id and what the media passes with it.
 */
public class AdSlot {
    private String codeId;
    private String userID;
    private String mediaExtra;

    public String getCodeId() {
        return codeId;
    }

    @Override
    public String toString() {
        return "AdSlot{codeId=" + codeId + ", userID=" + userID + ", mediaExtra=" + mediaExtra + "}";
    }

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setUserID(String userID) {
            slot.userID = userID;
            return this;
        }

        public Builder setMediaExtra(String mediaExtra) {
            slot.mediaExtra = mediaExtra;
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
