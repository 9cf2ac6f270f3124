/*
 * Keeps a process-wide registry of AdPlatform instances keyed by platform name and routes adapter
 * creation to them. Platforms are added either directly or by instantiating a class name through
 * reflection. createAdapter returns null when the platform, or its ad type, is unknown.
 */
package com.qb.adsdk.internal.adapter;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AdAdapterFactory {

    /**
     * Static and shared by every caller; putting the same name again replaces the earlier
     * platform.
     */
    private static Map<String, AdPlatform> adPlatforms = new HashMap<>();

    public static AdPlatform getAdPlatform(String platform) {
        return adPlatforms.get(platform);
    }

    /**
     * Here className is a fully qualified class name with a no-arg constructor; the registry
     * key is the instance's own platformName().
     */
    public static void putAdPlatform(String className) throws InstantiationException, IllegalAccessException, ClassNotFoundException {
        AdPlatform adPlatform = newInstance(className);
        putAdPlatform(adPlatform.platformName(), adPlatform);
    }

    public static void putAdPlatform(String platformName, AdPlatform adPlatform) {
        adPlatforms.put(platformName, adPlatform);
    }

    private static AdPlatform newInstance(String className) throws ClassNotFoundException, InstantiationException, IllegalAccessException {
        Class<?> clazz = Class.forName(className);
        // Needs an accessible no-arg constructor; a class that is not an AdPlatform fails the cast
        // with ClassCastException.
        return (AdPlatform) clazz.newInstance();
    }

    public static AdAdapter createAdapter(String platform, String adType) {
        AdPlatform adPlatform = getAdPlatform(platform);
        return adPlatform == null ? null : adPlatform.createAdapter(adType);
    }

    /**
     * Empty names short-circuit to false; otherwise the result is the OR of the platforms'
     * answers. For example, with "bd" and "ks" registered, a name containing "com.kwad.sdk" gets
     * false from one and true from the other, so the result is true. Once the result is true,
     * later platforms are not asked.
     */
    public boolean hasAdActivity(String className) {
        if (!TextUtils.isEmpty(className) && null != adPlatforms && !adPlatforms.isEmpty()) {
            boolean result = false;
            Iterator<String> iterator = adPlatforms.keySet().iterator();

            while (iterator.hasNext()) {
                String platform = iterator.next();
                AdPlatform adPlatform = adPlatforms.get(platform);
                if (adPlatform != null) {
                    if (!result && !adPlatform.hasAdActivity(className)) {
                        continue;
                    }

                    result = true;
                }
            }

            return result;
        } else {
            return false;
        }
    }
}
