package com.qb.adsdk;

/**
 * Options of one ad load. Unset values keep what the adapters assume without a param: a 5000 ms
 * timeout, one ad, width -1 and height -2 (vendor default size), empty user id and extra.
 */
public class AdParam {

    private int timeout = 5000;
    private float width = -1F;
    private float height = -2F;
    private int count = 1;
    private String userId = "";
    private String extra = "";
    private String rewardName;
    private int rewardAmount;

    private AdParam() {
    }

    public static Builder create() {
        return new Builder();
    }

    /**
     * Load timeout in milliseconds.
     */
    public int getTimeout() {
        return timeout;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public int getCount() {
        return count;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Custom data handed to the vendor's server-side reward check.
     */
    public String getExtra() {
        return extra;
    }

    public static class Builder {
        private final AdParam param = new AdParam();

        public Builder setTimeout(int timeout) {
            param.timeout = timeout;
            return this;
        }

        public Builder setSize(float width, float height) {
            param.width = width;
            param.height = height;
            return this;
        }

        public Builder setCount(int count) {
            param.count = count;
            return this;
        }

        public Builder setUserId(String userId) {
            param.userId = userId;
            return this;
        }

        public Builder setExtra(String extra) {
            param.extra = extra;
            return this;
        }

        public Builder setRewardName(String rewardName) {
            param.rewardName = rewardName;
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            param.rewardAmount = rewardAmount;
            return this;
        }

        public AdParam build() {
            return param;
        }
    }
}
