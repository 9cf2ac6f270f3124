package com.qb.adsdk;

import com.qb.adsdk.bean.ClickAdData;

import java.lang.reflect.Field;

import org.json.JSONObject;

public class ClickAdReflectParser {

    public static ClickAdData.ClickAdItem parseClickAd(Object o) {
        ClickAdData.ClickAdItem clickAdItem = null;
        if (o == null) {
            return clickAdItem;
        }
        try {
            Field field1 = o.getClass().getDeclaredField("");
            field1.setAccessible(true);

            Object o2 = field1.get(o);

            field1 = o2.getClass().getDeclaredField("");
            field1.setAccessible(true);

            o2 = field1.get(o2);

            field1 = o2.getClass().getDeclaredField("");
            field1.setAccessible(true);

            Object o3 = field1.get(o2);
            if (o3 instanceof String[]) {
                String[] o4 = (String[]) o3;
                if (o4.length > 0) {
                    JSONObject jsonObject = new JSONObject(o4[0]);

                    clickAdItem = ClickAdJsonParser.parse(jsonObject);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return clickAdItem;
    }
}
