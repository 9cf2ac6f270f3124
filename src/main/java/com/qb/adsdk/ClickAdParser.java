package com.qb.adsdk;

import com.qb.adsdk.bean.ClickAdData;

/**
 * Reads what a vendor's clicked ad object shows (title, links, app) for the click report.
 */
public interface ClickAdParser {
    /**
     * @param ad       the vendor's ad object that was clicked
     * @param parentId names the kind of ad object; parsers that need no hint ignore it
     * @return null when nothing could be read
     */
    ClickAdData.ClickAdItem parseClickAd(Object ad, String parentId);
}
