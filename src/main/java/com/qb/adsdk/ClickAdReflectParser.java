/*
 * Reads a click ad item out of an ad object by following three private fields by reflection. The
 * last field holds a String array whose first element is parsed as JSON and handed to
 * ClickAdJsonParser. Any failure along the chain, such as a missing field or a null link, is
 * caught and printed, and null is returned.
 */
package com.qb.adsdk;

import com.qb.adsdk.bean.ClickAdData;

import java.lang.reflect.Field;

import org.json.JSONObject;

public class ClickAdReflectParser {

    public static ClickAdData.ClickAdItem parseClickAd(Object ad) {
        ClickAdData.ClickAdItem clickAdItem = null;
        if (ad == null) {
            return clickAdItem;
        }
        try {
            Field field = ad.getClass().getDeclaredField("");
            field.setAccessible(true);

            Object inner = field.get(ad);

            field = inner.getClass().getDeclaredField("");
            field.setAccessible(true);

            inner = field.get(inner);

            field = inner.getClass().getDeclaredField("");
            field.setAccessible(true);

            Object value = field.get(inner);
            // A value of another type, or an empty array, leaves the result null.
            if (value instanceof String[]) {
                String[] jsonTexts = (String[]) value;
                if (jsonTexts.length > 0) {
                    JSONObject jsonObject = new JSONObject(jsonTexts[0]);

                    clickAdItem = ClickAdJsonParser.parse(jsonObject);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return clickAdItem;
    }
}
