package com.uu.tools;

/**
 * String helpers for the app and plugin code.
 */
public class StringUtils {

    public static boolean IsNullOrEmpty(String str) {
        return str == null || str.isEmpty();
    }
}
