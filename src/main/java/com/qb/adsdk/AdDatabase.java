/*
 * Keeps a counter per unit id in one SQLite table, t_a_s, where column u is the id and column c
 * the count, starting at 0. updateCount adds one, queryCount reads one id's count, and queryIds
 * lists ids at or above a threshold. All three methods synchronize on this instance, so an
 * increment and its read-back never interleave with another call on the same object.
 */
package com.qb.adsdk;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Show counts per vendor unit id, kept across restarts for the key behaviours.
 */
public class AdDatabase extends SQLiteOpenHelper implements DatabaseProvider.Dao {

    public AdDatabase(Context context, String name) {
        // Schema version 1 with no cursor factory. onUpgrade does nothing, so a higher version
        // would keep the existing table as it is.
        super(context, name, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table t_a_s(u varchar(255) primary key, c integer not null default 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Adds one show and returns the new count.
     */
    @Override
    public synchronized int updateCount(String adUnitId) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("u", adUnitId);
        values.put("c", 0);
        // On first sight this creates a row with count 0, and an existing row is left alone. The
        // update then adds one, so a new unit returns 1 and a unit at 4 returns 5.
        db.insertWithOnConflict("t_a_s", null, values, SQLiteDatabase.CONFLICT_IGNORE);
        db.execSQL("update t_a_s set c = c + 1 where u = ?", new Object[]{adUnitId});
        return queryCount(adUnitId);
    }

    @Override
    public synchronized int queryCount(String adUnitId) {
        try (Cursor cursor = getReadableDatabase().rawQuery("select c from t_a_s where u = ?", new String[]{adUnitId})) {
            // An id with no row counts as 0.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    /**
     * Ids of the units shown at least limit times.
     */
    @Override
    public synchronized String[] queryIds(int limit) {
        try (Cursor cursor = getReadableDatabase().rawQuery("select u from t_a_s where c >= ?", new String[]{String.valueOf(limit)})) {
            // The array is sized from the cursor's row count, so every slot is filled. With limit
            // 3, only ids whose count is 3 or more are returned.
            String[] ids = new String[cursor.getCount()];
            for (int i = 0; cursor.moveToNext(); i++) {
                ids[i] = cursor.getString(0);
            }
            return ids;
        }
    }
}
