package com.qb.adsdk;

import com.qb.adsdk.bean.ClickAdData;

/**
 * Click parser for csj (Pangle) ads: the ad's content is read from the clicked ad object's own
 * fields.
 */
public class CsjVendorAdapter implements ClickAdParser {

    @Override
    public ClickAdData.ClickAdItem parseClickAd(Object ad, String parentId) {
        try {
            return ClickAdItemParser.parse(ad.getClass().getDeclaredFields(), ad);
        } catch (Exception e) {
            return null;
        }
    }
}
