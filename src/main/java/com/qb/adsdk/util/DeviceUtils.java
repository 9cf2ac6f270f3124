package com.qb.adsdk.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DeviceUtils {

    /**
     * The app's label from its manifest, or null when it cannot be read.
     */
    public static String getAppName(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), 0);
            CharSequence label = pm.getApplicationLabel(info);
            return label == null ? null : label.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The day the app was first installed, as "yyyy-MM-dd", or "" when it cannot be read.
     */
    public static String getFirstInstallDate(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(info.firstInstallTime));
        } catch (Exception e) {
            return "";
        }
    }
}
