package com.qb.adsdk;

import android.content.Context;
import android.text.TextUtils;

import com.qb.adsdk.filter.QBAdLog;

import java.util.HashSet;
import java.util.Set;

/**
 * Describe: 关键行为，按广告位展示次数判断是否达标
 * Counts shows of the listed vendor unit ids; a unit reaching the upper limit meets the threshold.
 */
public class ClickCounter {

    private final Context context;
    private int upperLimit;
    private Set<String> units = new HashSet<>();

    public ClickCounter(Context context) {
        this.context = context;
    }

    /**
     * Same as updateConfig; KeyBehaviors calls it once with loadFromPref to restore the saved
     * config.
     */
    public void record(String adUnits, int limit, boolean loadFromPref) {
        updateConfig(adUnits, limit, loadFromPref);
    }

    /**
     * @param adUnits      comma-separated vendor unit ids, e.g. "u1, u2"
     * @param limit        shows of one unit that meet the threshold; 0 or less never does
     * @param loadFromPref ignore adUnits and limit and restore the saved values
     */
    public void updateConfig(String adUnits, int limit, boolean loadFromPref) {
        String unitsText;
        if (loadFromPref) {
            unitsText = SharedPrefsUtils.get(context, "qb_ad_key_behaviors", "c_units", "");
            upperLimit = SharedPrefsUtils.get(context, "qb_ad_key_behaviors", "c_upper_limit", Integer.valueOf(0));
        } else {
            unitsText = adUnits == null ? "" : adUnits;
            upperLimit = limit;
            SharedPrefsUtils.putString("qb_ad_key_behaviors", context, "c_units", unitsText);
            SharedPrefsUtils.put("qb_ad_key_behaviors", context, "c_upper_limit", Integer.valueOf(upperLimit));
        }
        Set<String> set = new HashSet<>();
        for (String unit : unitsText.split(",")) {
            if (!TextUtils.isEmpty(unit.trim())) {
                set.add(unit.trim());
            }
        }
        units = set;
    }

    /**
     * Counts one show of a listed unit (persisted in the AdDatabase) and tells whether that unit
     * has now reached the upper limit. Shows of unlisted units are not counted.
     */
    public boolean addAndCheck(String adUnitId) {
        if (upperLimit <= 0 || adUnitId == null || !units.contains(adUnitId)) {
            return false;
        }
        int count = DatabaseProvider.getDao(context).updateCount(adUnitId);
        if (QBAdLog.isDebug()) {
            QBAdLog.d("KeyBehaviors#show: count {} {}/{}", adUnitId, count, upperLimit);
        }
        return count >= upperLimit;
    }
}
