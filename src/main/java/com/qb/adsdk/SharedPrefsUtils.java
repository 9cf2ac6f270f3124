/*
 * Thin helpers over Android SharedPreferences that choose the typed getter or setter from the
 * runtime type of a value or default. put writes its changes and commits them with apply. read
 * returns the stored value as an Object, and get casts it to the default's type. The default-file
 * helpers all use the qb_pref_ad file.
 */
package com.qb.adsdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.Set;

public class SharedPrefsUtils {
    public static void putDefault(Context context, String key, Object value) {
        put("qb_pref_ad", context, key, value);
    }

    public static void put(String spName, Context context, String key, Object value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Each type maps to its own editor method; a value of any other type writes nothing,
        // though apply still runs.
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Set) {
            // String sets are stored only from API level 11 up; below that the set is dropped
            // without effect.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                editor.putStringSet(key, (Set<String>) value);
            }
        } else if (value == null) {
            // A null value removes the key, so putting null clears a stored entry.
            editor.remove(key);
        }
        editor.apply();
    }

    public static <T> T get(Context context, String spName, String key,
                            T defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        // The default's class picks the getter; for example, a Boolean default calls getBoolean. A
        // default of any other type, including null, is returned as is without reading the file.
        if (defaultObject instanceof String) {
            return (T) sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return (T) (Integer) sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return (T) (Boolean) sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Long) {
            return (T) (Long) sp.getLong(key, (Long) defaultObject);
        } else {
            return defaultObject;
        }
    }

    public static Object read(String spName, Context context, String k, Object def) {
        Object v = null;
        SharedPreferences sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        if (def instanceof String) {
            v = sp.getString(k, (String) def);
        } else if (def instanceof Integer) {
            v = sp.getInt(k, (Integer) def);
        } else if (def instanceof Boolean) {
            v = sp.getBoolean(k, (Boolean) def);
        } else if (def instanceof Float) {
            v = sp.getFloat(k, (Float) def);
        } else if (def instanceof Long) {
            v = sp.getLong(k, (Long) def);
        } else if (def == null) {// default using string type
            v = sp.getString(k, null);
        }
        return v;
    }

    public static String getString(Context context, String k, String defVal) {
        return (String) read("qb_pref_ad", context, k, defVal);
    }

    public static void putString(String spName, Context context, String k, String v) {
        put(spName, context, k, v);
    }

    public static void putDefaultString(Context context, String k, String v) {
        putString("qb_pref_ad", context, k, v);
    }

    /**
     * The long is boxed to Long, so put stores it with putLong.
     */
    public static void putLong(String spName, Context context, String key, long value) {
        put(spName, context, key, value);
    }
}
