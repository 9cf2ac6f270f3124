package com.qb.adsdk.bean;

import java.util.List;
import java.util.Map;

/**
 * 广告策略配置，由服务器下发的 JSON 经 Gson 解析而来；字段名即 JSON 键名。
 */
public class AdPolicyConfig {

    /**
     * Version of this config on the server; sent back on the next request.
     */
    private String latestVersion;
    /**
     * Master switch for all ads.
     */
    private boolean enable;
    private SdkCfg sdkCfg;
    private AdCfg adCfg;
    private ActCfg actCfg;
    private DataReport dataReport;
    /**
     * Vendor platform configs keyed by vendor name ("ylh", "csj", "gromore", "ks", "bd").
     */
    private Map<String, VendorConfig> vendors;
    /**
     * Placement configs keyed by the app's ad unit (placement) id.
     */
    private Map<String, UnitConfig> ads;

    public String getLatestVersion() {
        return latestVersion;
    }

    public void setLatestVersion(String latestVersion) {
        this.latestVersion = latestVersion;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public SdkCfg getSdkCfg() {
        return sdkCfg;
    }

    public void setSdkCfg(SdkCfg sdkCfg) {
        this.sdkCfg = sdkCfg;
    }

    public AdCfg getAdCfg() {
        return adCfg;
    }

    public void setAdCfg(AdCfg adCfg) {
        this.adCfg = adCfg;
    }

    public ActCfg getActCfg() {
        return actCfg;
    }

    public void setActCfg(ActCfg actCfg) {
        this.actCfg = actCfg;
    }

    public DataReport getDataReport() {
        return dataReport;
    }

    public Map<String, VendorConfig> getVendors() {
        return vendors;
    }

    public void setVendors(Map<String, VendorConfig> vendors) {
        this.vendors = vendors;
    }

    public Map<String, UnitConfig> getAds() {
        return ads;
    }

    public void setAds(Map<String, UnitConfig> ads) {
        this.ads = ads;
    }

    public static class SdkCfg {
        /**
         * Minimum seconds between two policy requests; 0 or less means no throttle.
         */
        public int internal;
        /**
         * 0: a level serves its units in order; otherwise the first unit loaded is served.
         */
        public int cachePolicy;
    }

    public static class AdCfg {
        /**
         * Minimum seconds between two full-screen ads (full video, interstitial) handed out from
         * the cache; 0 means no limit.
         */
        private int fullInterval;

        public int getFullInterval() {
            return fullInterval;
        }
    }

    /**
     * Remote config handed to QBReporter.
     */
    public static class ActCfg {
        public boolean open;
        /**
         * Seconds between two batched uploads.
         */
        public int internal;
        /**
         * Events per batched upload.
         */
        public int batch;
        /**
         * Event names uploaded at once instead of batched.
         */
        public String[] realtime_event = new String[0];
    }

    public static class DataReport {
        /**
         * 0: no report; 2: real-time mode.
         */
        private int mode;
        /**
         * 0: real-time report; otherwise batched.
         */
        private int type;

        public int getMode() {
            return mode;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * One vendor platform's app registration.
     */
    public static class VendorConfig {
        /**
         * The app's id on the vendor platform.
         */
        private String unionAppId;
        private String appName;

        public String getUnionAppId() {
            return unionAppId;
        }

        public void setUnionAppId(String unionAppId) {
            this.unionAppId = unionAppId;
        }

        public String getAppName() {
            return appName;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }
    }

    /**
     * One placement.
     */
    public static class UnitConfig {
        private boolean enable;
        private String strategyId;
        /**
         * Milliseconds one vendor unit may take to load before it counts as timed out.
         */
        private long unitTimeout;
        /**
         * Milliseconds the whole placement load may take.
         */
        private long adTimeout;
        /**
         * Minimum seconds between two shows of this placement; 0 means no limit.
         */
        private int minTime;
        /**
         * Maximum shows of this placement per day; 0 means no limit.
         */
        private int maxShowCount;
        /**
         * Vendor levels in request order; the next level is tried when one fails.
         */
        private List<VendorUnit> vendors;

        public boolean isEnable() {
            return enable;
        }

        public String getStrategyId() {
            return strategyId;
        }

        public long getUnitTimeout() {
            return unitTimeout;
        }

        public long getAdTimeout() {
            return adTimeout;
        }

        public int getMinTime() {
            return minTime;
        }

        public int getMaxShowCount() {
            return maxShowCount;
        }

        public List<VendorUnit> getVendors() {
            return vendors;
        }
    }

    /**
     * One level of a placement: its units load in parallel.
     */
    public static class VendorUnit {
        private List<VendorUnitConfig> units;

        public List<VendorUnitConfig> getUnits() {
            return units;
        }
    }

    /**
     * One vendor ad unit, handed to the vendor adapter.
     */
    public static class VendorUnitConfig {
        /**
         * The ad unit id on the vendor platform.
         */
        private String unitId;
        /**
         * Vendor name, a key of the policy's vendors.
         */
        private String vendor;
        /**
         * 0, or a variant number appended to the ad type ("interstitial" + 1).
         */
        private int type;
        /**
         * Position of this unit in its level; the loader sets it.
         */
        private int index;
        /**
         * Id of the request that loads this unit; the loader sets it.
         */
        private String reqId;
        /**
         * Floor price (eCPM, cents).
         */
        private int adFloorPrice;

        public String getUnitId() {
            return unitId;
        }

        public String getVendor() {
            return vendor;
        }

        public int getType() {
            return type;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public String getReqId() {
            return reqId;
        }

        public void setReqId(String reqId) {
            this.reqId = reqId;
        }

        public int getAdFloorPrice() {
            return adFloorPrice;
        }

        @Override
        public String toString() {
            return "VendorUnitConfig{" + vendor + "/" + unitId + ", type=" + type + ", index=" + index
                    + ", reqId=" + reqId + ", adFloorPrice=" + adFloorPrice + '}';
        }
    }
}
