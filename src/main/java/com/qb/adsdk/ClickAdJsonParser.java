package com.qb.adsdk;

import com.qb.adsdk.bean.ClickAdData;

import org.json.JSONObject;

/**
 * Reads an ad's content from the JSON a vendor SDK keeps for it. Each field takes the first key
 * present among its names.
 */
public class ClickAdJsonParser {

    public static ClickAdData.ClickAdItem parse(JSONObject json) {
        ClickAdData.ClickAdItem item = new ClickAdData.ClickAdItem();
        item.setTitle(opt(json, "title", "txt"));
        item.setDesc(opt(json, "desc", "description"));
        item.setIconUrl(opt(json, "icon", "icon_url", "iconUrl"));
        item.setImageUrl(opt(json, "image", "img", "image_url", "imageUrl"));
        item.setClickUrl(opt(json, "click_url", "clickUrl", "target_url", "rl"));
        item.setAppName(opt(json, "app_name", "appName", "appname"));
        item.setPackageName(opt(json, "package_name", "packageName", "pkg_name"));
        return item;
    }

    private static String opt(JSONObject json, String... keys) {
        for (String key : keys) {
            if (json.has(key) && !json.isNull(key)) {
                return json.optString(key);
            }
        }
        return null;
    }
}
