/*
 * Holds one click on an ad: the vendor unit's reqId, vendor, unitId and type, copied from its
 * config when the object is built, plus the ad content the vendor SDK exposed in a ClickAdItem.
 */
package com.qb.adsdk.bean;

/**
 * One click on an ad: the vendor unit clicked and what was read from the vendor's ad object.
 */
public class ClickAdData {
    private long time;
    private String reqId;
    private String vendor;
    private String unitId;
    private int type;
    private ClickAdItem item;

    public ClickAdData(AdPolicyConfig.VendorUnitConfig config, ClickAdItem item) {
        // Milliseconds since the epoch at construction, so the record carries the time it was
        // created.
        this.time = System.currentTimeMillis();
        // The config's values are copied now; a later setReqId on the same config does not change
        // this record.
        this.reqId = config.getReqId();
        this.vendor = config.getVendor();
        this.unitId = config.getUnitId();
        this.type = config.getType();
        // The item is stored as given, without a copy.
        this.item = item;
    }

    public long getTime() {
        return time;
    }

    public String getReqId() {
        return reqId;
    }

    public String getVendor() {
        return vendor;
    }

    public String getUnitId() {
        return unitId;
    }

    public int getType() {
        return type;
    }

    /**
     * The ad's content as the vendor SDK holds it.
     */
    public static class ClickAdItem {
        /**
         * Each field stays null unless its setter is called, so a vendor that exposes only some
         * content leaves the rest empty.
         */
        private String title;
        private String desc;
        private String iconUrl;
        private String imageUrl;
        /**
         * Landing page or download link opened by the click.
         */
        private String clickUrl;
        private String appName;
        private String packageName;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setClickUrl(String clickUrl) {
            this.clickUrl = clickUrl;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }
    }
}
