/*
 * Backs AdFrequencyController storage with the qb_pref_ad_filter preferences file. Every value is
 * written as its String.valueOf text and read back through SharedPrefsUtils.read, which picks the
 * getter from the default's type.
 */
package com.qb.adsdk;

import android.content.Context;

public class PrefsStorageAdapter implements AdFrequencyController.Storage {
    private Context context;

    public PrefsStorageAdapter(Context ctx) {
        this.context = ctx;
    }

    @Override
    public <T> T getValue(String k, T defVal) {
        return (T) SharedPrefsUtils.read("qb_pref_ad_filter", context, k, defVal);
    }

    @Override
    public void putValue(String k, Object v) {
        SharedPrefsUtils.putString("qb_pref_ad_filter", context, k, String.valueOf(v));
    }
}
