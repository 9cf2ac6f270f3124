package com.qb.adsdk;

import android.text.TextUtils;

import com.qb.adsdk.bean.ClickAdData;

public class ClickAdParserDispatcher implements ClickAdParser {
    @Override
    public ClickAdData.ClickAdItem parseClickAd(Object o, String methodName) {
        if (!TextUtils.isEmpty(methodName)) {
            if (methodName.startsWith("")) {
                return ClickAdViewParser.parseClickAd(o);
            }
            if (methodName.startsWith("")) {
                return ClickAdFieldParser.parseClickAd(o);
            }
            if (methodName.startsWith("")) {
                return ClickAdObjectParser.parseClickAd(o);
            }
            if (methodName.startsWith("")) {
                return ClickAdMemberParser.parseClickAd(o);
            }
            if (methodName.startsWith("")) {
                return ClickAdDataParser.parseClickAd(o);
            }
            if (methodName.startsWith("")) {
                return ClickAdReflectParser.parseClickAd(o);
            }
        }
        return null;
    }
}
