/*
 * Static registry and environment helper for the plugin layer. initialize stores the application
 * context, has PluginCreator register the plugins, and initializes every plugin whose startOnGame
 * is false. onEnterMain stores a second context, initializes the plugins whose startOnGame is
 * true, and then calls entryOnGame on all of them in registration order. The rest reads app
 * metadata, version and network state through those contexts, and passes messages to Unity through
 * UnitySendMessage.
 */
package com.uu.plugin;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class Plugins {
    final static String TAG = "uu-plugins";

    /**
     * Lookup by name; orderedPlugins keeps registration order, which the HashMap does not.
     */
    static HashMap<String, IPlugin> mPlugins = new HashMap<>();
    static List<IPlugin> orderedPlugins = new ArrayList<>();

    /**
     * Must run before onEnterMain and before any call that reads appContext. It always returns
     * true, because failures are only logged.
     */
    public static boolean initialize(Context context) {
        appContext = context;
        // initialize start plugins
        Log.d(TAG, "init plugins...");
        PluginCreator.createPlugins();

        return initializePlugins();
    }

    /**
     * The context stored here backs isNetworkConnected() and getAppVersionCode, not appContext.
     */
    public static void onEnterMain(Context context) {
        Plugins.context = context;
        // initialize plugins
        initializeMainPlugins();
        for (IPlugin plugin : orderedPlugins) {
            plugin.entryOnGame();
        }
    }

    private static Context appContext;
    public static Context getAppContext() {
        return appContext;
    }

    private static Context context;
    public static Context getContext() {
        return context;
    }

    /**
     * Public flag that starts false; this class never sets it.
     */
    public static boolean isSatrtShownAd = false;
    public static boolean isShowStartAd() {
        return isSatrtShownAd;
    }

    public static boolean showAdFlag = false;

    /**
     * Only ever sets showAdFlag to true; this class has no call to reset it.
     */
    public static void setShowAd() {
        showAdFlag = true;
    }

    public static boolean isShowedAd() {
        return showAdFlag;
    }

    public static boolean debugMode = false;

    /**
     * Cached after the first successful lookup. If the lookup fails, for example because
     * appContext is still null, it stays null and the next call tries again.
     */
    private static ApplicationInfo appInfo = null;
    public static ApplicationInfo getAppInfo() {
        try {
            if (appInfo == null) {
                appInfo = appContext.getPackageManager()
                        .getApplicationInfo(getPackageName(),
                                PackageManager.GET_META_DATA);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return appInfo;
    }

    public static String getMetaValue(String key) {
        return getMetaValue(key, "");
    }

    /**
     * The default is returned only when the app info or its metadata is missing or the read
     * throws. A key absent from existing metadata yields getString's result instead.
     */
    public static String getMetaValue(String key, String defaultValue) {
        try {
            ApplicationInfo ai = getAppInfo();
            if ( ai != null && ai.metaData != null) {
                return ai.metaData.getString(key);
            }
            Log.e(TAG, "getMetaValue: not found application info or meta");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return defaultValue;
    }

    /**
     * Returns false until onEnterMain has set context.
     */
    public static boolean isNetworkConnected() {
        return isNetworkConnected(context);
    }

    /**
     * Returns "" before initialize has set appContext.
     */
    public static String getPackageName() {
        try {
            if (Plugins.appContext != null) {
                return Plugins.appContext.getPackageName();
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * Returns "" if the lookup fails, including before initialize.
     */
    public static String getAppVersionName() {
        String version = "";
        try {
            PackageManager packageManager = Plugins.appContext.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(Plugins.appContext.getPackageName(), 0);

            version = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Reads through context from onEnterMain; before that the call fails inside the try and 0 is
     * returned.
     */
    public static int getAppVersionCode() {
        int version = 0;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            version = packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Reads the CHANNEL metadata entry through getMetaValue.
     */
    public static String getChannel() {
        return getMetaValue("CHANNEL");
    }

    /**
     * The first plugin registered under a name wins; a duplicate is refused with false and is not
     * added to the ordered list.
     */
    public static boolean addPlugin(String name, IPlugin plugin) {
        if (mPlugins.containsKey(name)) {
            return false;
        }
        mPlugins.put(name, plugin);
        orderedPlugins.add(plugin);
        return true;
    }

    /**
     * True only when there is an active network and it reports itself available; a null context or
     * no active network gives false.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                Log.d("networkState", mNetworkInfo.getState().toString());
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    /**
     * Returns null for an unknown name.
     */
    public static IPlugin getPlugin(String name) {
        if (mPlugins.containsKey(name)) {
            return mPlugins.get(name);
        }
        return null;
    }

    /**
     * Always returns the fixed string "none".
     */
    public static String getShumengDid() {
        return "none";
    }

    /**
     * First phase: plugins that do not start on the game are initialized here, in registration
     * order, and failures are only logged.
     */
    private static boolean initializePlugins() {
        for (IPlugin plugin: orderedPlugins) {
            if (!plugin.startOnGame()) {
                if (!plugin.initialize()) {
                    Log.e(TAG, String.format("initialize plugin failed(plugin:%s, type:%d)", plugin.getName(), plugin.getType()));
                }
            }
        }
        return true;
    }

    /**
     * Second phase, run from onEnterMain, for the plugins that startOnGame marks as starting with
     * the game.
     */
    private static boolean initializeMainPlugins() {
        for (IPlugin plugin: orderedPlugins) {
            if (plugin.startOnGame()) {
                if (!plugin.initialize()) {
                    Log.e(TAG, String.format("initialize main plugin failed(plugin:%s, type:%d)", plugin.getName(), plugin.getType()));
                }
            }
        }
        return true;
    }

    private final static String unityObject = "_Platform";
    /**
     * Every message goes to the fixed object _Platform; PluginUser uses this for OnLogin and
     * OnExit.
     */
    public static void sendToGame(String method, String message) {
        // The message may carry a login token, so only the method is logged.
        Log.d(TAG, String.format("sentToGame(%s)", method));
        UnityPlayer.UnitySendMessage(unityObject, method, message);
    }

    /**
     * Unlike sendToGame, this takes the target object from the caller and logs the full message;
     * PluginAd sends its ad events through here.
     */
    public static void sentToGame(String obj, String method, String message) {
        Log.d(TAG, String.format("ins:%s sentToGame(%s, %s)", obj, method, message));
        UnityPlayer.UnitySendMessage(obj, method, message);
    }

    /**
     * Returns the same singleton that PluginCreator registered.
     */
    public static PluginUser getUserPlugin() {
        Log.d(TAG, "call get user plugin");
        return PluginUser.getInstance();
    }

    public static PluginAd getAdPlugin() {
        Log.d(TAG, "call get ad plugin");
        return PluginAd.getInstance();
    }
}
