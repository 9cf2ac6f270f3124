package com.qb.adsdk;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.webkit.WebSettings;

/**
 * Device fields sent with the SDK's requests (SdkRequestInfo). register looks up the slow one, the
 * WebView user agent, once when the SDK starts.
 */
public class AppLifecycleHelper {

    private static String userAgent;

    public static void register(Context appContext) {
        getUserAgent(appContext);
    }

    /**
     * The WebView user agent, looked up once; the system http.agent when no WebView can be had.
     */
    public static synchronized String getUserAgent(Context context) {
        if (userAgent == null) {
            try {
                userAgent = WebSettings.getDefaultUserAgent(context);
            } catch (Exception e) {
                userAgent = System.getProperty("http.agent", "");
            }
        }
        return userAgent;
    }

    /**
     * The system HTTP user agent, the one Pangle's own requests carry.
     */
    public static String getTtUserAgent(Context context) {
        return System.getProperty("http.agent", "");
    }

    public static String getDeviceId(Context context) {
        return AppInfoUtils.getDeviceId(context);
    }

    /**
     * The OAID comes from the device makers' MSA service, which this SDK does not bundle: empty.
     */
    public static String getOaid() {
        return "";
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The second slot's IMEI, or "" without the phone permission or before Android 8.
     */
    public static String getImei2(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? tm.getImei(1) : "";
        } catch (SecurityException e) {
            return "";
        }
    }
}
