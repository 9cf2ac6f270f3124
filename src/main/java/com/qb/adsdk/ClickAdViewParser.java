/*
 * Reads a click ad item from an ad object whose private field holds a ViewGroup. It takes the
 * group's first child, follows a field on that child, then a field declared on the resulting
 * object's superclass, and parses the JSONObject found there with ClickAdJsonParser. Exceptions
 * are swallowed, so any missing field or null link returns null.
 */
package com.qb.adsdk;

import android.view.View;
import android.view.ViewGroup;

import com.linkin.common.gson.Gson;
import com.qb.adsdk.bean.ClickAdData;

import java.lang.reflect.Field;

import org.json.JSONObject;

public class ClickAdViewParser {

    public static ClickAdData.ClickAdItem parseClickAd(Object ad) {
        ClickAdData.ClickAdItem clickAdItem = null;
        if (ad == null) {
            return clickAdItem;
        }
        try{
            Field field = ad.getClass().getDeclaredField("");
            field.setAccessible(true);

            Object value = field.get(ad);

            if (value != null && value instanceof ViewGroup) {
                // getChildAt(0) gives null for an empty group; the following getClass call then
                // throws and ends in the catch.
                View child = ((ViewGroup) value).getChildAt(0);

                field = child.getClass().getDeclaredField("");
                field.setAccessible(true);

                value = field.get(child);

                field = value.getClass().getSuperclass().getDeclaredField("");
                field.setAccessible(true);

                value = field.get(value);

                if (value != null && value instanceof JSONObject) {
                    JSONObject jsonObject = (JSONObject) value;

                    // The Gson result is discarded; only the parse below produces the item.
                    new Gson().toJson(jsonObject);

                    clickAdItem = ClickAdJsonParser.parse(jsonObject);
                }
            }
        } catch (Exception e) {
            // 反射失败时返回null
        }

        return clickAdItem;
    }
}
