/*
 * Reads click details from an interaction object by reflection, taking the value of its declared
 * field "b" and passing that value's declared fields to ClickAdItemParser. Null input or any
 * exception, such as a missing field, returns null.
 */
package com.qb.adsdk;

import com.qb.adsdk.bean.ClickAdData;

import java.lang.reflect.Field;

public class ClickAdReaderB {
    public static ClickAdData.ClickAdItem readClickAdItem(Object interaction) {
        ClickAdData.ClickAdItem clickAdItem = null;
        try {
            if (interaction != null) {
                Field infoField = interaction.getClass().getDeclaredField("b");
                infoField.setAccessible(true);
                Object info = infoField.get(interaction);
                Field[] fields = info.getClass().getDeclaredFields();
                clickAdItem = ClickAdItemParser.parse(fields, info);
            }
        } catch (Exception ignored) {
        }
        return clickAdItem;
    }
}
