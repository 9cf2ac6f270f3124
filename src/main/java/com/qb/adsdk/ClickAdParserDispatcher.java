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
                return ClickAdReaderB.readClickAdItem(o);
            }
            if (methodName.startsWith("")) {
                return ClickAdReaderC.readClickAdItem(o);
            }
            if (methodName.startsWith("")) {
                return ClickAdReaderD.readClickAdItem(o);
            }
            if (methodName.startsWith("")) {
                return ClickAdReaderE.readClickAdItem(o);
            }
            if (methodName.startsWith("")) {
                return ClickAdReflectParser.parseClickAd(o);
            }
        }
        return null;
    }
}
