/*
 * Picks a parser for a clicked ad object from the prefix of the given method name and returns that
 * parser's ClickAdItem. A null or empty method name, or one matching no prefix, returns null.
 */
package com.qb.adsdk;

import android.text.TextUtils;

import com.qb.adsdk.bean.ClickAdData;

public class ClickAdParserDispatcher implements ClickAdParser {
    @Override
    public ClickAdData.ClickAdItem parseClickAd(Object ad, String methodName) {
        // The prefix checks are not exclusive, so they run in this order and the first match wins.
        if (!TextUtils.isEmpty(methodName)) {
            if (methodName.startsWith("")) {
                return ClickAdViewParser.parseClickAd(ad);
            }
            if (methodName.startsWith("")) {
                return ClickAdReaderB.readClickAdItem(ad);
            }
            if (methodName.startsWith("")) {
                return ClickAdReaderC.readClickAdItem(ad);
            }
            if (methodName.startsWith("")) {
                return ClickAdReaderD.readClickAdItem(ad);
            }
            if (methodName.startsWith("")) {
                return ClickAdReaderE.readClickAdItem(ad);
            }
            if (methodName.startsWith("")) {
                return ClickAdReflectParser.parseClickAd(ad);
            }
        }
        return null;
    }
}
