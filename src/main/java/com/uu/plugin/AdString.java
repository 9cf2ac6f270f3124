/*
 * String keys for the config and event maps passed between the game, PluginAd and the ad protocol;
 * AdHelper uses PLATFORM and REVENUE.
 */
package com.uu.plugin;

public final class AdString
{
    /**
     * Keys for the app identity and user passed in setup config.
     */
    public static String APP_ID = "appId";
    public static String APP_KEY = "appKey";
    public static String USERID = "userId";

    public static String PLATFORM = "platform";
    public static String REVENUE = "revenue";

    public static String NAME = "name";
    public static String AMOUNT = "amount";
    public static String COUNT = "count";
    public static String WIDTH = "width";
    public static String HEIGHT = "height";
    public static String ERROR_CODE = "errCode";
    public static String ERROR_MSG = "errMsg";
    public static String TIMEOUT = "timeout";

    /**
     * Keys for the position maps passed to showNative and showBanner.
     */
    public static String POSITION = "position";
    public static String XPOS = "xPos";
    public static String YPOS = "yPos";
}
