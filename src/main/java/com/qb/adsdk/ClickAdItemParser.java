package com.qb.adsdk;

import com.qb.adsdk.bean.ClickAdData;

import java.lang.reflect.Field;

import org.json.JSONObject;

/**
 * Reads an ad's content from a vendor object's fields: the first field holding the ad's JSON, as a
 * JSONObject or as JSON text, is handed to ClickAdJsonParser.
 */
public class ClickAdItemParser {

    /**
     * Returns null when no field holds a JSON object.
     */
    public static ClickAdData.ClickAdItem parse(Field[] fields, Object owner) throws Exception {
        for (Field field : fields) {
            field.setAccessible(true);
            Object value = field.get(owner);
            if (value instanceof JSONObject) {
                return ClickAdJsonParser.parse((JSONObject) value);
            }
            if (value instanceof String && ((String) value).trim().startsWith("{")) {
                return ClickAdJsonParser.parse(new JSONObject((String) value));
            }
        }
        return null;
    }
}
