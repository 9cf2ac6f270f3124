/*
 * Builds the string map that pairs an ad platform name with its revenue, keyed by the AdString
 * constants.
 */
package com.uu.plugin;

import java.text.NumberFormat;
import java.util.HashMap;

public class AdHelper
{
    /**
     * Formats revenue through NumberFormat with no grouping and up to 20 fraction digits, so
     * 0.000012 becomes "0.000012" rather than Double's "1.2E-5". The decimal separator follows the
     * default locale.
     */
    public static HashMap<String, String> CreateDictAd(String platform, double revenue)
    {
        HashMap<String, String> dict = new HashMap<String, String>();
        dict.put(AdString.PLATFORM, platform);

        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setGroupingUsed(false);
        numberFormat.setMaximumFractionDigits(20);
        dict.put(AdString.REVENUE, numberFormat.format(revenue));

        return dict;
    }
}
