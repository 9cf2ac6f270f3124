/*
 * Holds a process-wide pool of loaded ads keyed by unit id, with each unit holding an ordered list
 * of CacheData entries. put adds an entry at the front or the back, unless the same object is
 * already there. getCache takes the first live entry for the first matching unit and removes it
 * from the pool, discarding any expired entries it passes on the way. An entry's ad is either a
 * single AdResponse or a List of them; for a list, only the unexpired members are returned.
 */
package com.qb.adsdk.internal.adapter;

import android.text.TextUtils;

import com.qb.adsdk.bean.AdPolicyConfig;
import com.qb.adsdk.callback.AdResponse;
import com.qb.adsdk.filter.QBAdLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class CacheManager {

    /**
     * Maps unit id to entries, front first. A list is created on the first put for its unit and
     * stays in the map even after it is emptied.
     */
    private HashMap<String, List<CacheData>> cacheDatas;

    private static final class Holder {
        /**
         * Created on the first getInstance call, through the holder-class idiom.
         */
        private static final CacheManager instance = new CacheManager();
    }

    public static CacheManager getInstance() {
        return Holder.instance;
    }

    private CacheManager() {
        this.cacheDatas = new HashMap<>();
    }

    /**
     * Ids are tried in order and the first with a live entry wins; null or empty ids are skipped.
     * Keys are unit ids, so unitIds must hold unit ids to match.
     */
    public CacheData getCache(String[] unitIds) {
        if (unitIds == null || unitIds.length <= 0) {
            return null;
        }
        for (String unitId : unitIds) {
            if (TextUtils.isEmpty(unitId)) {
                continue;
            }
            List<CacheData> cacheDatas = this.cacheDatas.get(unitId);
            if (cacheDatas == null || cacheDatas.isEmpty()) {
                continue;
            }
            // Taking an entry consumes it, so a caller that does not show the ad must put it back
            // to keep it pooled.
            CacheData cacheData = getCacheByExpire(cacheDatas);
            if (cacheData != null) {
                if (QBAdLog.isDebug()) {
                    QBAdLog.d("CacheManager#getCache: 从缓存池中获取广告 {} {} {}", unitId, cacheDatas, cacheData);
                }
                return cacheData;
            } else {
                if (QBAdLog.isDebug()) {
                    QBAdLog.d("CacheManager#getCache: 从缓存池中获取广告 {} {} 无", unitId, cacheDatas);
                }
            }
        }
        return null;
    }

    private <T> boolean findTargetFromCache(List<CacheData> cacheDatas, T t) {
        if (cacheDatas == null || cacheDatas.isEmpty()) {
            return false;
        }
        for (CacheData cacheData : cacheDatas) {
            //ad先前已经存在缓存中
            if (cacheData.ad == t) {
                return true;
            }
        }
        return false;
    }

    private CacheData getCacheByExpire(List<CacheData> cacheDatas) {
        if (cacheDatas == null || cacheDatas.isEmpty()) {
            return null;
        }
        // Scans front to back and removes every entry it looks at. For [expired A, live B, live C]
        // it drops A, removes and returns B, and leaves C for the next call.
        Iterator<CacheData> iterator = cacheDatas.iterator();
        while (iterator.hasNext()) {
            CacheData cacheData = iterator.next();
            // An expired single response falls through to the removal below.
            if (cacheData.ad instanceof AdResponse && !((AdResponse) cacheData.ad).isExpired()) {
                iterator.remove();
                return cacheData;
            }
            if (cacheData.ad instanceof List) {
                List adResponses = (List) cacheData.ad;
                if (null != adResponses && !adResponses.isEmpty()) {
                    List newList = new ArrayList();
                    int length = adResponses.size();

                    for (int i = 0; i < length; ++i) {
                        Object obj = adResponses.get(i);
                        if (obj instanceof AdResponse && !((AdResponse) obj).isExpired()) {
                            newList.add(obj);
                        }
                    }

                    // A list with no live members is dropped like any other expired entry; a
                    // partly live list is returned holding only its live members.
                    if (!newList.isEmpty()) {
                        cacheData.ad = newList;
                        iterator.remove();
                        return cacheData;
                    }
                }
            }

            // Also drops entries whose ad is neither an AdResponse nor a List.
            iterator.remove();
        }
        return null;
    }

    public <T> void put(String reqId, String posId, AdPolicyConfig.VendorUnitConfig config, int index, T t, boolean inOrder) {
        if (config == null) {
            return;
        }
        String unitId = config.getUnitId();
        List<CacheData> cacheDatas = this.cacheDatas.get(unitId);
        if (cacheDatas == null) {
            cacheDatas = new ArrayList<>();
            this.cacheDatas.put(unitId, cacheDatas);
        }
        if (QBAdLog.isDebug()) {
            QBAdLog.d("CacheManager#put: 保存广告到缓存池{} {} {} {} {}", posId, unitId, index, t, cacheDatas);
        }
        // Duplicates are found by reference. Putting the same object twice keeps one entry, while
        // an equal but distinct object is added again.
        boolean same = findTargetFromCache(cacheDatas, t);
        if (!same) {
            // Front insertion makes this the next entry getCache returns for the unit; otherwise
            // it is served after the older entries.
            if (inOrder) {
                cacheDatas.add(0, CacheData.create(reqId, posId, config, index, t));
            } else {
                cacheDatas.add(CacheData.create(reqId, posId, config, index, t));
            }
        }
    }

    public static class CacheData<T> {
        public String reqId;
        public String posId;
        public AdPolicyConfig.VendorUnitConfig config;
        public int index;
        public T ad;

        public static <T> CacheData<T> create(String reqId, String posId, AdPolicyConfig.VendorUnitConfig config, int index, T t) {
            CacheData cacheData = new CacheData();
            cacheData.reqId = reqId;
            cacheData.posId = posId;
            cacheData.config = config;
            cacheData.index = index;
            cacheData.ad = t;
            return cacheData;
        }

        /**
         * Leaves reqId, posId and config null.
         */
        @Deprecated
        public static <T> CacheData<T> create(int index, T t) {
            CacheData cacheData = new CacheData();
            cacheData.index = index;
            cacheData.ad = t;
            return cacheData;
        }

        @Override
        public String toString() {
            return "CacheData{" +
                    "ad=" + ad +
                    ", posId='" + posId + '\'' +
                    ", reqId='" + reqId + '\'' +
                    ", index=" + index +
                    ", config=" + config +
                    '}';
        }
    }
}
