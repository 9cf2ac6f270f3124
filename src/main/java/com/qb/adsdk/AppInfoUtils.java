package com.qb.adsdk;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public class AppInfoUtils {

    /**
     * The SDK's device id: the Android id, or a random UUID when there is none, kept in the SDK's
     * preferences so every later call returns the same value.
     */
    public static synchronized String getDeviceId(Context context) {
        String deviceId = SharedPrefsUtils.getString(context, "qb_device_id", null);
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = UUID.randomUUID().toString();
            }
            SharedPrefsUtils.putDefaultString(context, "qb_device_id", deviceId);
        }
        return deviceId;
    }
}
