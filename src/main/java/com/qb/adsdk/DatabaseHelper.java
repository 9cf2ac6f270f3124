/*
 * Opens SQLite database "q_b.db" at version 7 with two tables, each keyed by an autoincrement _id
 * and holding a long t plus text columns. onCreate builds both tables, and onUpgrade drops both
 * and calls onCreate, so every stored row is lost when the version rises.
 */
package com.qb.adsdk;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.linkin.common.util.Logger;

public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String TAG = "AD_SDK";

    private static final int DB_VERSION = 7;

    public DatabaseHelper(Context context) {
        super(context, "q_b.db", null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // t_a_c ends with a text column c, while t_a_q below adds columns i and rc.
        db.execSQL("create table t_a_c(_id integer primary key autoincrement,t long,ty varchar(255), u varchar(255),v varchar(255),vu varchar(255),c text)");

        Logger.d(TAG, "create table t_ad_click ");

        db.execSQL("create table t_a_q(_id integer primary key autoincrement,t long,ty varchar(255), i varchar(255), u varchar(255),v varchar(255),vu varchar(255),rc varchar(255))");

        Logger.d(TAG, "create table t_ad_request ");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logger.d(TAG, "u old = " + oldVersion + " new = " + newVersion);

        // "if exists" lets the upgrade run even when a table is already missing.
        db.execSQL("drop table if exists t_a_c");

        db.execSQL("drop table if exists t_a_q");

        onCreate(db);
    }
}
