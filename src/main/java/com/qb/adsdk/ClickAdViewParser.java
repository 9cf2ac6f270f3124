package com.qb.adsdk;

import android.view.View;
import android.view.ViewGroup;

import com.linkin.common.gson.Gson;
import com.qb.adsdk.bean.ClickAdData;

import java.lang.reflect.Field;

import org.json.JSONObject;

public class ClickAdViewParser {

    public static ClickAdData.ClickAdItem parseClickAd(Object o) {
        ClickAdData.ClickAdItem clickAdItem = null;
        if (o == null) {
            return clickAdItem;
        }
        try{
            Field field1 = o.getClass().getDeclaredField("");
            field1.setAccessible(true);

            Object o2 = field1.get(o);

            if (o2 != null && o2 instanceof ViewGroup) {
                View child = ((ViewGroup) o2).getChildAt(0);

                field1 = child.getClass().getDeclaredField("");
                field1.setAccessible(true);

                o2 = field1.get(child);

                field1 = o2.getClass().getSuperclass().getDeclaredField("");
                field1.setAccessible(true);

                o2 = field1.get(o2);

                if (o2 != null && o2 instanceof JSONObject) {
                    JSONObject jsonObject = (JSONObject) o2;

                    Gson gson = new Gson();
                    gson.toJson(jsonObject);

                    clickAdItem = ClickAdJsonParser.parse(jsonObject);
                }
            }
        } catch (Exception e) {
            // 反射失败时返回null
        }

        return clickAdItem;
    }
}
