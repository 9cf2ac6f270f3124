/*
 * Builds channel and install-age parameters for ad requests. getChannel takes the channel string
 * from HumeSDK and falls back to an application meta-data entry. parseChannel splits that string
 * into static platform, name and agent fields and caches the package's first install time.
 * appendChannelParams runs both and writes CP, CN, CA and DAY into the caller's map, so the static
 * fields only hold real values after parseChannel has run.
 */
package com.qb.adsdk.internal.gromore;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.bytedance.hume.readapk.HumeSDK;

import java.util.Date;
import java.util.Map;

public class AdChannelInfo {
    private static String channelPlatform;
    private static String channelName;
    private static String channelAgent;
    private static Long firstInstallTime;

    /**
     * Counts the calendar-day boundaries crossed since install. It takes the whole 24-hour periods
     * elapsed, then adds one if the local weekday of the install time shifted by those periods
     * differs from today's weekday; the placeholder adds 1 and later removes it, so it cancels
     * out. Example: installed at 23:00 and now 01:00 the next day gives 0 whole days, the weekdays
     * differ, and the result is 1.
     */
    private static long daysSinceInstall(long firstInstallTime) {
        long now = System.currentTimeMillis();
        long intervalDay = (now - firstInstallTime) / (24 * 3600 * 1000);
        long placeholder = 1;
        intervalDay += placeholder;
        long firstInstallTimeNight = firstInstallTime + (intervalDay - placeholder) * (24 * 3600 * 1000);
        long installWeekday = new Date(firstInstallTimeNight).getDay();
        long nowWeekday = new Date(now).getDay();
        if (installWeekday != nowWeekday) {
            intervalDay = intervalDay + 1;
        }
        return intervalDay - placeholder;
    }

    public static String getChannel(Context context) {
        String flavorChannel = HumeSDK.getChannel(context);
        if (TextUtils.isEmpty(flavorChannel)) {
            flavorChannel = getMetaData(context, "UMENG_CHANNEL");
        }
        return flavorChannel;
    }

    public static Map<String, String> appendChannelParams(Context context, Map<String, String> params) {
        String channel = AdChannelInfo.getChannel(context);
        parseChannel(context, channel);
        params.put("CP", channelPlatform);
        params.put("CN", channelName);
        params.put("CA", channelAgent);
        Long firstInstallTime = AdChannelInfo.firstInstallTime;
        // A missing install time becomes 0, the epoch, so the day count lands on the 31 cap below.
        if (firstInstallTime == null) firstInstallTime = 0L;
        long day = daysSinceInstall(firstInstallTime);
        if (day >= 31) day = 31;
        params.put("DAY", String.valueOf(day));
        return params;
    }

    public static void parseChannel(Context context, String channel) {
        channelPlatform = "NA";
        channelName = "NA";
        channelAgent = "NA";
        // Fields are separated by underscores: "ab_cd_ef_gh" yields CP AB, CN CD and CA GH. The
        // third field is ignored, and any field that is missing stays NA.
        String[] parts = channel.split("_");
        if (parts.length >= 1) {
            channelPlatform = parts[0].toUpperCase();
        }
        if (parts.length >= 2) {
            channelName = parts[1].toUpperCase();
        }
        if (parts.length >= 4) {
            channelAgent = parts[3].toUpperCase();
        }

        // The install time is read once and cached. If the lookup fails the field stays null, and
        // the lookup is retried on the next parse.
        if (firstInstallTime == null) {
            try {
                PackageManager packageManager = context.getPackageManager();
                PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                firstInstallTime = packageInfo.firstInstallTime;
            } catch (Exception e) {
            }
        }
    }

    public static String getMetaData(Context ctx, String key) {
        try {
            ApplicationInfo appInfo = ctx.getPackageManager()
                    .getApplicationInfo(ctx.getPackageName(),
                            PackageManager.GET_META_DATA);
            if (appInfo != null && appInfo.metaData != null) {
                Object obj = appInfo.metaData.get(key);
                if (obj != null) {
                    return obj.toString();
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return "";
    }
}
