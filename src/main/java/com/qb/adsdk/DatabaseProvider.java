/*
 * Lazily creates one shared AdDatabase, stored under a fixed file name, and hands it out as the
 * Dao interface for per-unit counts and id queries.
 */
package com.qb.adsdk;

import android.content.Context;

public class DatabaseProvider {

    public static Dao getDao(Context context) {
        if (instance != null) {
            return instance;
        }
        // Double-checked locking on the volatile field, so only the first caller's context builds
        // the database.
        synchronized (DatabaseProvider.class) {
            if (instance == null) {
                instance = new AdDatabase(context, "qb_2021_ad_r.db");
            }
        }
        return instance;
    }

    private static volatile Dao instance;

    public interface Dao {
        int updateCount(String adUnitId);
        int queryCount(String adUnitId);
        String[] queryIds(int limit);
    }

}
