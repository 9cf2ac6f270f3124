/*
 * Keeps one shared SDK object that holds the app's ad configuration and runs the initialization.
 * That initialization moves through three states around an asynchronous policy load: not started,
 * loading and done. It also registers and starts the vendor ad platforms and gives the rest of the
 * SDK access to the policy, frequency control, click parsing and event reporting. init must run
 * first, because it stores the config, creates the main-thread handler and the frequency
 * controller, and registers the platforms. checkInit then gates each ad request until the policy
 * has loaded. The deprecated load methods wrap the caller's listener and forward to QBAdSDK,
 * rewriting one cache error code on the way.
 */
package com.qb.adsdk;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import androidx.core.content.FileProvider;

import com.linkin.common.net.AsyncHttpClient;
import com.linkin.common.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.linkin.common.universalimageloader.core.ImageLoader;
import com.linkin.common.universalimageloader.core.ImageLoaderConfiguration;
import com.linkin.common.universalimageloader.core.assist.QueueProcessingType;
import com.linkin.common.util.Logger;
import com.qb.adsdk.bean.AdPolicyConfig;
import com.qb.adsdk.constant.Err;
import com.qb.adsdk.constant.ErrConstant;
import com.qb.adsdk.filter.QBAdLog;
import com.qb.adsdk.internal.adapter.AdAdapterFactory;
import com.qb.adsdk.internal.adapter.AdPlatform;
import com.qb.adsdk.internal.adapter.AdPlatformConfig;
import com.qb.adsdk.util.DeviceUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("unused")
public class AdSdk {
    public static final String TAG = "AD_SDK";
    public static final String TAG_REPORT = "AD_SDK_REPORT";
    // 0: 未初始化, 1: 初始化中, 2: 已初始化
    private int initState = 0;

    /**
     * Stays null until init runs, and several methods treat null here as "not initialized" and
     * return an error, null or an empty string.
     */
    private AdConfig adConfig;
    private Context appContext;
    /**
     * Created together with the singleton, so the policy getters can always reach a manager, even
     * before init.
     */
    private AdPolicyManager policyManager = new AdPolicyManager();
    /**
     * Assigned only in init, so the frequency helpers below throw NullPointerException if they are
     * called before init.
     */
    private AdFrequencyController frequencyController;
    /**
     * Only stored and returned through setAppAdDisable and isAppDisable; nothing else in this
     * class reads it.
     */
    private boolean appDisabled = false;
    /**
     * Set to true only when registering the platform class by name succeeds in fillAdPlatforms;
     * initAdPlatform then ignores the app's own tt and gdt ids.
     */
    private boolean gromoreActive = false;
    /**
     * Bound to the main looper in init; postDelayed, removeRunnable and reportAdClick all run
     * their work through it.
     */
    private Handler mainHandler;

    /**
     * Callbacks that arrive while the policy is loading wait here; the load result notifies every
     * one of them and then clears the list.
     */
    private List<InitListener> initListeners = new ArrayList<>();
    /**
     * Holds at most one parser per key, and the only keys ever added are "ylh" and "csj".
     */
    private Map<String, ClickAdParser> clickParsers = new HashMap<>();

    private AdSdk() {
    }

    /**
     * The JVM loads the holder class on the first getInstance call, so the instance is created
     * lazily and exactly once.
     */
    private static class SingletonHolder {
        private static AdSdk instance = new AdSdk();
    }

    public static AdSdk getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Passes the call straight to the frequency controller; the int result is the controller's
     * code, which reportAdEventByErr can later turn into a report.
     */
    public int checkAllCondition(String slotId, int levelIndex, int unitIndex) {
        return frequencyController.checkCondition(slotId, levelIndex, unitIndex);
    }

    /**
     * Reports NOT_INIT at once and never runs command when init has not stored a config. Otherwise
     * command runs right away if initialization is done, or later when the policy arrives. If the
     * policy load fails, only the listener hears about it and command is dropped.
     */
    public void checkInit(Context context, String unitId, BaseListener listener, Runnable command) {
        if (adConfig == null) {
            if (listener != null) {
                listener.onError(unitId, Err.NOT_INIT.code, Err.NOT_INIT.msg);
            }
            return;
        }

        requestInit(context.getApplicationContext(), new InitListener() {

            @Override
            public void onSuccess() {
                // This runs on every successful gate, not only the first one, because requestInit
                // calls onSuccess each time once the state is 2.
                InitTracker.onInitSuccess();
                command.run();
            }

            @Override
            public void onFailure() {
                if (listener != null) {
                    listener.onError(unitId, Err.AD_CONFIG_ERR.code, Err.AD_CONFIG_ERR.msg);
                }
            }
        });
    }

    /**
     * Sets up the global ImageLoader. It reads adConfig for the debug flag, so it must run after
     * init has stored the config.
     */
    private void initImageLoader(Context context) {
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
        // The loader threads run two priority levels below Thread.NORM_PRIORITY.
        config.threadPriority(Thread.NORM_PRIORITY - 2);
        // Keeps a single decoded size of each image in the memory cache, instead of one copy per
        // requested size.
        config.denyCacheImageMultipleSizesInMemory();
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        config.diskCacheSize(50 * 1024 * 1024); // 50 MiB
        // With LIFO order, the most recently queued image request is served first.
        config.tasksProcessingOrder(QueueProcessingType.LIFO);
        if (adConfig.isDebug()) {
            config.writeDebugLogs();
        }

        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config.build());
    }

    /**
     * Matches vendor keys by prefix and collapses them to one parser per family. For example, the
     * vendors {ylh, ylh_b, csj, ks} give the parsers {ylh, csj}, and ks is ignored. The
     * containsKey checks keep the first parser objects when this runs again on a later
     * initialization.
     */
    private void initClickParsers() {
        Map<String, AdPolicyConfig.VendorConfig> vendors = policyManager.getVendors();
        Set<String> vendorKeySet = vendors.keySet();
        for (String strVendor : vendorKeySet) {
            if (strVendor.startsWith("ylh")) {
                if (!clickParsers.containsKey("ylh")) {
                    clickParsers.put("ylh", new ClickAdParserDispatcher());
                }
            } else if (strVendor.startsWith("csj")) {
                if (!clickParsers.containsKey("csj")) {
                    clickParsers.put("csj", new CsjVendorAdapter());
                }
            }
        }
        if (isDebug()) {
            Logger.d("AD_SDK", "init c success  " + clickParsers.keySet().toString());
        }
    }

    /**
     * Returns false before init, so debug logging stays off until a config is present.
     */
    protected boolean isDebug() {
        return adConfig != null ? adConfig.isDebug() : false;
    }

    /**
     * 基于应用的 原来的adparam 参数 进行渠道初始化
     */
    private void initAdPlatform(Context context) {
        // Builds a vendor map keyed "csj" and "ylh" from the ids the app passed in its config. An
        // id is used only when it is non-empty and gromoreActive is false. This must run after
        // fillAdPlatforms, which is where gromoreActive is decided.
        String ttId = adConfig.getTtAppId();
        String ylhId = adConfig.getGdtAppId();
        String appName = adConfig.getAppName();

        // Stays null when neither id is used, and then no platform is started from here.
        Map<String, AdPolicyConfig.VendorConfig> map = null;
        if (!TextUtils.isEmpty(ttId)) {
            if (!gromoreActive) {
                map = new HashMap<>();
                AdPolicyConfig.VendorConfig vendorConfig = new AdPolicyConfig.VendorConfig();
                vendorConfig.setAppName(appName);
                vendorConfig.setUnionAppId(ttId);
                map.put("csj", vendorConfig);
            } else {
                QBAdLog.w("AdSdk#initAdPlatform the current environment is gromore ignore app's ttAppId");
            }
        }
        if (!TextUtils.isEmpty(ylhId)) {
            if (gromoreActive) {
                QBAdLog.w("AdSdk#initAdPlatform the current environment is gromore ignore app's gdtAppId");
            } else {
                if (map == null) {
                    map = new HashMap<>();
                }
                AdPolicyConfig.VendorConfig vendorConfig = new AdPolicyConfig.VendorConfig();
                vendorConfig.setAppName(appName);
                vendorConfig.setUnionAppId(ylhId);
                map.put("ylh", vendorConfig);
            }
        }

        // With both ids present and gromoreActive false, both "csj" and "ylh" are started with the
        // same appName.
        if (map != null) {
            initVendorPlatforms(context, map);
        }
    }

    /**
     * Starts the "gromore" entry first. Every other vendor then gets a config marked
     * setNotInitAdPlatform(true) when gromore came up, or the default config when it did not. In
     * debug mode, builder collects a one-line summary such as "gromore[v] csj[v] ks[no found] ".
     */
    private void initVendorPlatforms(Context context, Map<String, AdPolicyConfig.VendorConfig> vendors) {
        AdPlatformConfig defPlatformConfig = new AdPlatformConfig.Builder()
                .setChannel(adConfig.getChannel())
                .setDebug(adConfig.isDebug())
                .setMultiProcess(adConfig.isMultiProcess())
                .build();
        StringBuilder builder = new StringBuilder();

        AdPlatformConfig vendorPlatformConfig = defPlatformConfig;
        // initGromore writes its own entry into builder, so the gromore summary comes first in the
        // debug line.
        if (initGromore(context, vendors, vendorPlatformConfig, builder)) {
            QBAdLog.d("AdSdk#initAdApter: the current environment is gromore, init other adapter.");
            vendorPlatformConfig = new AdPlatformConfig.Builder()
                    .setChannel(adConfig.getChannel())
                    .setNotInitAdPlatform(true)
                    .setDebug(adConfig.isDebug())
                    .setMultiProcess(adConfig.isMultiProcess())
                    .build();

        }

        Set<Map.Entry<String, AdPolicyConfig.VendorConfig>> entries = vendors.entrySet();
        for (Map.Entry<String, AdPolicyConfig.VendorConfig> vendorEntry : entries) {
            String vendor = vendorEntry.getKey();

            // Skipped here because initGromore has already handled this entry.
            if ("gromore".equals(vendor)) {
                continue;
            }

            // A null result means no platform is registered under this key, for example when the
            // class-name registration in fillAdPlatforms failed.
            AdPlatform platform = AdAdapterFactory.getAdPlatform(vendor);
            if (platform != null) {
                platform.init(context, vendorEntry.getValue(), vendorPlatformConfig);
                if (QBAdLog.isDebug()) {
                    builder.append(vendor).append("[").append(platform.getAdVersion()).append("] ");
                }
            } else {
                if (QBAdLog.isDebug()) {
                    builder.append(vendor).append("[no found] ");
                }
            }
        }
        if (QBAdLog.isDebug()) {
            QBAdLog.d("init Ad Platform Check {}", builder.toString());
        }
    }

    /**
     * Returns true only when the map has a "gromore" entry and a platform is registered for it. In
     * every other case nothing is started and the caller keeps the default config.
     */
    private boolean initGromore(Context context, Map<String, AdPolicyConfig.VendorConfig> vendors, AdPlatformConfig platformConfig, StringBuilder builder) {

        AdPolicyConfig.VendorConfig vendorConfig = vendors.get("gromore");
        if (vendorConfig != null) {
            AdPlatform platform = AdAdapterFactory.getAdPlatform("gromore");
            if (platform != null) {
                platform.init(context, vendorConfig, platformConfig);
                if (QBAdLog.isDebug()) {
                    builder.append("gromore").append("[").append(platform.getAdVersion()).append("] ");
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Returns null before init, logging only if debug is on.
     */
    protected String getUserId() {
        if (adConfig == null) {
            if (isDebug()) {
                Logger.d(TAG, "sdk is not initialized");
            }
            return null;
        }
        return adConfig.getUserId();
    }

    /**
     * Runs only in debug mode from init. It asks FileProvider to map a probe file under each of
     * two authorities and checks the tail of the URI it gets back. A missing authority or an
     * unexpected path name throws IllegalArgumentException, which aborts init. The probe files do
     * not have to exist, because getUriForFile only maps paths.
     */
    private void checkFileProviders(Context context) {
        Uri gdtUri = null;
        File gdtProbeFile = new File(context.getExternalCacheDir() + "/com_qq_e_download/test");
        try {
            gdtUri = FileProvider.getUriForFile(context, context.getPackageName() + ".GDTFileProvider", gdtProbeFile);
            if (isDebug()) {
                Logger.d(TAG, "check file provider: uri = " + gdtUri);
            }
        } catch (Exception ignored) {
        }
        if (isDebug()) {
            Logger.d(TAG, "context = " + context.getPackageName() + " ug = " + gdtUri + "\nfg = " + gdtProbeFile.getAbsolutePath());
        }
        // The URI ends with the name configured for the matching path entry plus "/test", so this
        // confirms which path mapping the provider resolved to.
        if (gdtUri == null || !gdtUri.toString().endsWith("/gdt_sdk_download_path1/test")) {
            throw new IllegalArgumentException("FileProvider 未正确配置，请参照 AdSdk 接入文档【全局配置】之【provider 配置】进行配置");
        }

        Uri ttUri = null;
        File ttProbeFile = new File(context.getExternalFilesDir(null) + "/Download/test");
        try {
            ttUri = FileProvider.getUriForFile(context, context.getPackageName() + ".TTFileProvider", ttProbeFile);
            if (isDebug()) {
                Logger.d(TAG, "check file provider: uri = " + ttUri);
            }
        } catch (Exception ignored) {
        }
        // Two path names are accepted for this authority: either of the listed endings passes.
        if (ttUri == null || !(ttUri.toString().endsWith("/tt_external_files_download/test")
                || ttUri.toString().endsWith("/external_files_path/test"))) {
            throw new IllegalArgumentException("FileProvider 未正确配置，请联系 AdSdk 技术人员");
        }
    }

    /**
     * Registers "ylh" and "csj" directly. The other three platforms are registered by class name,
     * each inside its own try block, so any Throwable from one of them, such as the class not
     * loading, is logged and does not stop init.
     */
    private void fillAdPlatforms() {
        AdAdapterFactory.putAdPlatform("ylh", new GdtAdPlatform());
        AdAdapterFactory.putAdPlatform("csj", new CsjAdPlatform());
        try {
            AdAdapterFactory.putAdPlatform("com.qb.adsdk.internal.adapter.KsAdPlatform");
        } catch (Throwable th) {
            QBAdLog.e(th, "fillAdPlatform");
        }
        try {
            AdAdapterFactory.putAdPlatform("com.qb.adsdk.internal.adapter.BdAdPlatform");
        } catch (Throwable th) {
            QBAdLog.e(th, "fillAdPlatform");
        }
        try {
            AdAdapterFactory.putAdPlatform("com.qb.adsdk.internal.adapter.GroMoreAdPlatform");
            // Reached only when the registration above returns without throwing, so the gromore
            // routing elsewhere depends on that class being loadable.
            gromoreActive = true;
        } catch (Throwable th) {
            QBAdLog.e(th, "fillAdPlatform");
        }
    }

    /**
     * 确保访问Sdk时，sdk已经初始化。
     *
     * @param context      上下文
     * @param initListener 初始化回调
     */
    private void requestInit(Context context, InitListener initListener) {
        // When already initialized, the callback runs synchronously and the policy is then loaded
        // again with no listener. Each later call therefore also refreshes the policy in the
        // background.
        if (2 == initState) {
            if (initListener != null) {
                initListener.onSuccess();
            }
            policyManager.loadPolicy(context, adConfig, "2.3.12(1)", null);
            return;
        }
        // The listener is queued before the state-1 check, so every caller that arrives during a
        // load is notified by the one pending load.
        if (initListener != null) {
            initListeners.add(initListener);
        }
        if (1 == initState) {
            return;
        }
        // Setting the state before starting the load makes any requestInit call that comes in
        // meanwhile only queue its listener.
        initState = 1;
        policyManager.loadPolicy(context, adConfig, "2.3.12(1)", new AdPolicyManager.AdPolicyListener() {

            @Override
            public void onPolicyLoaded(AdPolicyConfig policyConfig) {
                // A null policy counts as failure and resets the state to 0, so the next
                // requestInit starts a new load.
                if (policyConfig != null) {
                    if (QBAdLog.isDebug()) {
                        QBAdLog.d("AdSdk#onLoad: ad is enable with channel [{}] = {}", adConfig.getChannel(), isAdEnable());
                    }
                    // Platforms and click parsers are set up before the state becomes 2 and before
                    // the listeners fire, so the commands run from checkInit find them ready.
                    initVendorPlatforms(context, policyConfig.getVendors());
                    initClickParsers();
                    initState = 2;
                    if (QBAdLog.isDebug()) {
                        QBAdLog.d("AdSdk#onLoad: sdk init success");
                    }

                    for (InitListener listener : initListeners) {
                        listener.onSuccess();
                    }
                } else {
                    initState = 0;
                    if (QBAdLog.isDebug()) {
                        QBAdLog.d("AdSdk#onLoad: sdk init failure");
                    }
                    for (InitListener listener : initListeners) {
                        listener.onFailure();
                    }
                }
                // Cleared after either outcome, so each listener is called at most once per load.
                initListeners.clear();
            }
        });
    }

    /**
     * Looks up by the exact vendor string, so only a vendor named exactly "ylh" or "csj" gets a
     * parser; any other name returns null.
     */
    private ClickAdParser findClickParser(String vendor) {
        return clickParsers.get(vendor);
    }

    public AdPlatform getAdPlatform(String name) {
        return AdAdapterFactory.getAdPlatform(name);
    }

    public int getAdCachePolicy() {
        return policyManager.getCachePolicy();
    }

    public AdPolicyManager getAdPolicyManager() {
        return policyManager;
    }

    public AdPolicyConfig.AdCfg getAdCfg() {
        return policyManager.getAdCfg();
    }

    public AdPolicyConfig.ActCfg getActCfg() {
        return policyManager.getActCfg();
    }

    public DynamicParameters getRealParameters() {
        return DynamicParameterManager.getInstance().getParameters();
    }

    public List<AdPolicyConfig.VendorUnit> modifyOrder(String slotId, List<AdPolicyConfig.VendorUnit> origin) {
        return frequencyController.modifyOrder(slotId, origin);
    }

    /**
     * Runs the runnable on the main thread; this throws NullPointerException before init has
     * created the handler.
     */
    public void postDelayed(Runnable runnable, long delayMillis) {
        mainHandler.postDelayed(runnable, delayMillis);
    }

    public void removeRunnable(Runnable runnable) {
        mainHandler.removeCallbacks(runnable);
    }

    /**
     * Finds the parser on the calling thread and then parses and reports on the main thread. Only
     * params[0] is parsed. Nothing is reported when there are no params or the vendor has no
     * parser.
     */
    public void reportAdClick(final Context context, final String parentId,
                              final AdPolicyConfig.VendorUnitConfig vendorUnitConfig, final Object... params) {

        final ClickAdParser parser = findClickParser(vendorUnitConfig.getVendor());
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (params != null && params.length > 0 && parser != null) {
                    ClickReporter.getInstance().report(context, policyManager.isRealTimeReportNeeded(), policyManager.isRealTimeMode(),
                            vendorUnitConfig, parser.parseClickAd(params[0], parentId));
                }
            }
        });
    }

    /**
     * Turns a frequency-controller result into an error event. The identifiers and costTime are
     * passed to AdEventReporter unchanged; only the message and the two error codes are chosen
     * here.
     */
    public void reportAdEventByErr(String sessionId, String reqId, String adType, String posId, String vendor,
                                   String unitId, int code, long costTime) {
        String msg;
        int busiErr;
        int qbErr;
        // A code of CODE_SHOW_COUNT_FULL means the show count is used up (business code 21, SDK
        // code -101). Any other value is reported as a too-short request interval (20, -100).
        if (code == AdFrequencyController.CODE_SHOW_COUNT_FULL) {
            msg = "广告展示次数已满";
            qbErr = -101;
            busiErr = 21;
        } else {
            msg = "广告请求时间间隔太短";
            qbErr = -100;
            busiErr = 20;
        }
        AdEventReporter.getInstance().reportError(sessionId, reqId, adType, posId, vendor,
                unitId, busiErr, qbErr, msg, costTime);
    }

    /**
     * Stores the impression through the frequency controller; later checkAllCondition and
     * modifyOrder calls for this slot read what is stored here.
     */
    public void saveImpressionTime(String slotId, AdPolicyConfig.VendorUnitConfig vendorUnitConfig) {
        frequencyController.saveImpressionTime(slotId, vendorUnitConfig);
    }

    public void saveReqInterval(String slotId, int levelIndex, int unitIndex) {
        frequencyController.saveReqInterval(slotId, levelIndex, unitIndex);
    }

    /**
     * Only flips the flag; callers have to read isAppDisable themselves.
     */
    public void setAppAdDisable(boolean disable) {
        this.appDisabled = disable;
    }

    @Deprecated
    public void setMap(HashMap<String, String> map) {
        // Fails through Checks.checkState when called before init, because the headers live on
        // adConfig.
        Checks.checkState(adConfig != null, "AdSdk is not initialized");
        adConfig.setMap(map);
    }

    public void setUserId(String userId) {
        Checks.checkState(adConfig != null, "AdSdk is not initialized");
        adConfig.setUserId(userId);
    }

    public boolean isAdEnable() {
        return policyManager.isAdEnable();
    }

    /**
     * Returns false for a unit the policy does not know, and also before any policy has loaded.
     */
    public boolean isAdUnitEnable(String adUnitId) {
        AdPolicyConfig.UnitConfig unitConfig = policyManager.getUnitConfig(adUnitId);
        boolean enable = unitConfig != null ? unitConfig.isEnable() : false;
        if (isDebug()) {
            Logger.d(TAG, "类型【" + adUnitId + "】对应的广告位是否可用 = " + enable);
        }
        return enable;
    }

    public boolean isAppDisable() {
        return this.appDisabled;
    }

    /**
     * The order of steps matters. adConfig is stored before anything reads the debug flag. The
     * handler and the frequency controller exist before any queued command can run.
     * fillAdPlatforms registers the platforms and sets gromoreActive before requestInit and
     * initAdPlatform look them up.
     */
    public void init(Context context, AdConfig config, InitListener listener) {
        long begin = System.currentTimeMillis();

        // 没有APP激活时间,则记录当前时间为APP激活时间
        long appOpenTime = SharedPrefsUtils.get(context, "qb_ad_key_behaviors", "app_open_time", 0L);
        if (appOpenTime == 0L) {
            SharedPrefsUtils.putLong("qb_ad_key_behaviors", context, "app_open_time", begin);
        }

        Logger.setLevel(config.isDebug() ? Log.DEBUG : Log.ERROR);
        Checks.checkNotNull(context, "context");

        this.adConfig = Checks.checkNotNull(config, "config");

        if (QBAdLog.isDebug()) {
            QBAdLog.d("QBAdSDK init, version[{}] {}", "2.3.12", config.toString());
        }

        // Fills the device id only when the app left it empty, so an id the app supplies always
        // wins.
        if (TextUtils.isEmpty(config.getDeviceId())) {
            config.setDeviceId(AppInfoUtils.getDeviceId(context));
        }

        appContext = context.getApplicationContext();
        mainHandler = new Handler(Looper.getMainLooper());

        frequencyController = new AdFrequencyController(new PrefsStorageAdapter(appContext));

        // The provider check runs only in debug builds; a release build with a wrong FileProvider
        // setup is not caught here.
        if (isDebug()) {
            checkFileProviders(appContext);
        }

        AppLifecycleHelper.register(appContext);
        AdEventReporter.getInstance().setSink(new EventSink(appContext));
        SdkRequestInfo.getInstance().initHeaders(appContext, config);

        initImageLoader(appContext);

        // Registration must come before requestInit, because the policy callback's
        // initVendorPlatforms looks the platforms up through AdAdapterFactory.
        fillAdPlatforms();
        requestInit(appContext, listener);
        initAdPlatform(appContext);
        policyManager.loadConfig(appContext, config, "");

        new ModuleInitializer().init(appContext, config);

        if (QBAdLog.isDebug()) {
            QBAdLog.d("AdSDK init time {}", System.currentTimeMillis() - begin);
        }
    }

    /**
     * Returns an empty string rather than null when the unit is not in the policy.
     */
    public String getStrategyId(String adUnitId) {
        AdPolicyConfig.UnitConfig unitConfig = policyManager.getUnitConfig(adUnitId);
        return unitConfig != null ? unitConfig.getStrategyId() : "";
    }

    public HashMap<String, String> getHttpClientHeader() {
        return SdkRequestInfo.getInstance().getHeaders(appContext);
    }

    public Context getAppContext() {
        return appContext;
    }

    /**
     * Returns an empty string before init instead of null.
     */
    public String getDeviceId() {
        return adConfig == null ? "" : adConfig.getDeviceId();
    }

    /**
     * Creates a new factory object on each call; the lookup itself is left to AdAdapterFactory.
     */
    public boolean hasAdActivity(String adunitId) {
        return new AdAdapterFactory().hasAdActivity(adunitId);
    }

    /**
     * Does not touch adConfig, so it can be called before init; getRealParameters reads what was
     * stored here.
     */
    public void preInit(Context context, boolean isDebug, StaticParameters staticParameters, DynamicParameters dynamicParameters) {
        DynamicParameterManager.getInstance().init(context, isDebug, staticParameters, dynamicParameters);
    }

    /**
     * Copies every entry of the config's header map onto the client, then always adds
     * userCreateTime. The map is skipped when there is no config yet or the map is null or empty.
     */
    public void setHttpClientHeader(AsyncHttpClient asyncHttpClient) {
        if (adConfig != null) {
            HashMap<String, String> map = adConfig.getMap();
            if (map != null && !map.isEmpty()) {
                Set<String> keySet = map.keySet();
                for (String key : keySet) {
                    asyncHttpClient.addHeader(key, map.get(key));
                }
            }
        }
        asyncHttpClient.addHeader("userCreateTime", DeviceUtils.getFirstInstallDate(appContext));
    }

    /**
     * Deprecated adapter that builds an AdParam from the size and forwards to QBAdSDK.loadBanner.
     * Every callback is passed to the caller's listener unchanged, except the cache error below.
     */
    @Deprecated
    public void loadBannerAd(Activity activity, String unitId, final ViewGroup container, float width, float height,
                             final BannerAdListener listener) {
        final BannerAdListener realListener = ListenerChecker.check(listener, "loadBannerAd listener not null");
        AdParam adParam = AdParam.create()
                .setSize(width, height)
                .build();

        QBAdSDK.loadBanner(activity, unitId, container, adParam, new BannerAdListener() {
            @Override
            public void onAdLoad(String unitId, BannerAd bannerAd) {
                realListener.onAdLoad(unitId, bannerAd);
            }

            @Override
            public void onError(String unitId, int code, String msg) {
                QBAdLog.e("loadBannerAd has an error code = {}, msg = {}.", code, msg);
                // ERR_CACHE_NULL from the inner loader is reported as OUT_CACHE_AD_NULL; every
                // other code and message passes through as is. The other deprecated loaders apply
                // the same mapping.
                if (ErrConstant.ERR_CACHE_NULL.code == code) {
                    realListener.onError(unitId, Err.OUT_CACHE_AD_NULL.code, Err.OUT_CACHE_AD_NULL.msg);
                } else {
                    realListener.onError(unitId, code, msg);
                }
            }

            @Override
            public void onAdShow(String slotId) {
                realListener.onAdShow(slotId);
            }

            @Override
            public void onAdClick(String slotId) {
                realListener.onAdClick(slotId);
            }

            @Override
            public void onAdClose(String slotId) {
                realListener.onAdClose(slotId);
            }
        });
    }

    @Deprecated
    public void loadDrawVideoAd(Activity activity, String unitId, int count, final DrawVideoAdListener listener) {
        final DrawVideoAdListener realListener = ListenerChecker.check(listener, "loadDrawVideoAd listener not null");
        AdParam adParam = AdParam.create().setCount(count).build();

        QBAdSDK.loadDrawVideo(activity, unitId, adParam, new DrawVideoAdListener() {
            @Override
            public void onAdLoad(List<DrawVideoAd> ads) {
                realListener.onAdLoad(ads);
            }

            @Override
            public void onError(String unitId, int code, String msg) {
                QBAdLog.e("loadDrawVideoAd has an error code = {}, msg = {}.", code, msg);
                if (ErrConstant.ERR_CACHE_NULL.code == code) {
                    realListener.onError(unitId, Err.OUT_CACHE_AD_NULL.code, Err.OUT_CACHE_AD_NULL.msg);
                } else {
                    realListener.onError(unitId, code, msg);
                }
            }

            @Override
            public void onAdClick(String adId) {
                realListener.onAdClick(adId);
            }

            @Override
            public void onAdShow(String adId) {
                realListener.onAdShow(adId);
            }

            @Override
            public void onVideoComplete(String adId) {
                realListener.onVideoComplete(adId);
            }

            @Override
            public void onVideoStart(String adId) {
                realListener.onVideoStart(adId);
            }

            @Override
            public void onVideoPause(String adId) {
                realListener.onVideoPause(adId);
            }

            @Override
            public void onVideoResume(String adId) {
                realListener.onVideoResume(adId);
            }
        });
    }

    @Deprecated
    public void loadFullVideoAd(Activity activity, String unitId, boolean showVideo, final FullVideoAdListener listener) {
        final FullVideoAdListener realListener = ListenerChecker.check(listener, "loadFullVideoAd listener not null");

        QBAdSDK.loadFullVideo(activity, unitId, null, new FullVideoAdListener() {
            @Override
            public void onAdLoad(String unitId) {
                realListener.onAdLoad(unitId);
            }

            @Override
            public void onError(String unitId, int code, String msg) {
                QBAdLog.e("loadFullVideoAd has an error code = {}, msg = {}.", code, msg);
                if (ErrConstant.ERR_CACHE_NULL.code == code) {
                    realListener.onError(unitId, Err.OUT_CACHE_AD_NULL.code, Err.OUT_CACHE_AD_NULL.msg);
                } else {
                    realListener.onError(unitId, code, msg);
                }
            }

            @Override
            public void onAdClick(String adId) {
                realListener.onAdClick(adId);
            }

            @Override
            public void onAdClose(String adId) {
                realListener.onAdClose(adId);
            }

            @Override
            public void onAdShow(String adId) {
                realListener.onAdShow(adId);
            }

            @Override
            public void onVideoComplete(String adId) {
                realListener.onVideoComplete(adId);
            }

            @Override
            public void onVideoCached(String unitId) {
                realListener.onVideoCached(unitId);
            }

            @Override
            public void onReward(String unitId) {
                realListener.onReward(unitId);
            }

        });
    }

    @Deprecated
    public void loadInterstitialAd(Activity activity, String unitId, float width, final InterstitialAdListener listener) {
        final InterstitialAdListener realListener = ListenerChecker.check(listener, "loadInterstitialAd listener not null");
        AdParam adParam = AdParam.create().setSize(width, -2.0F).build();

        QBAdSDK.loadInter(activity, unitId, adParam, new InterstitialAdListener() {
            @Override
            public void onAdLoad(String unitId) {
                realListener.onAdLoad(unitId);
            }

            @Override
            public void onError(String unitId, int code, String msg) {
                QBAdLog.e("loadInterstitialAd has an error code = {}, msg = {}.", code, msg);
                if (ErrConstant.ERR_CACHE_NULL.code == code) {
                    realListener.onError(unitId, Err.OUT_CACHE_AD_NULL.code, Err.OUT_CACHE_AD_NULL.msg);
                } else {
                    realListener.onError(unitId, code, msg);
                }
            }

            @Override
            public void onAdShow(String slotId) {
                realListener.onAdShow(slotId);
            }

            @Override
            public void onAdClick(String slotId) {
                realListener.onAdClick(slotId);
            }

            @Override
            public void onAdClose(String slotId) {
                realListener.onAdClose(slotId);
            }
        });
    }

    @Deprecated
    public void loadNativeExpressAd(Activity activity, String unitId, float width, int count, final NativeExpressAdListener listener) {
        final NativeExpressAdListener realListener = ListenerChecker.check(listener, "loadNativeExpressAd listener not null");
        AdParam adParam = AdParam.create().setSize(width, -2.0F).setCount(count).build();

        QBAdSDK.loadNativeExpress(activity, unitId, adParam, new NativeExpressAdListener() {
            @Override
            public void onAdLoad(List<NativeExpressAd> ads) {
                realListener.onAdLoad(ads);
            }

            @Override
            public void onError(String unitId, int code, String msg) {
                QBAdLog.e("loadNativeExpressAd has an error code = {}, msg = {}.", code, msg);
                if (ErrConstant.ERR_CACHE_NULL.code == code) {
                    realListener.onError(unitId, Err.OUT_CACHE_AD_NULL.code, Err.OUT_CACHE_AD_NULL.msg);
                } else {
                    realListener.onError(unitId, code, msg);
                }
            }

            @Override
            public void onAdClick(String adId) {
                realListener.onAdClick(adId);
            }

            @Override
            public void onAdShow(String adId) {
                realListener.onAdShow(adId);
            }

            @Override
            public void onAdClose(String adId) {
                realListener.onAdClose(adId);
            }
        });
    }

    @Deprecated
    public void loadRewardVideoAd(Activity activity, String unitId, boolean showVideo, final RewardVideoAdListener listener) {
        // Like the full-screen video loader, this forwards with a null AdParam and relays every
        // callback one to one.
        final RewardVideoAdListener realListener = ListenerChecker.check(listener, "loadRewardVideoAd listener not null");

        QBAdSDK.loadReward(activity, unitId, null, new RewardVideoAdListener() {
            @Override
            public void onAdLoad(String unitId) {
                realListener.onAdLoad(unitId);
            }

            @Override
            public void onError(String unitId, int code, String msg) {
                QBAdLog.e("loadRewardVideoAd has an error code = {}, msg = {}.", code, msg);
                if (ErrConstant.ERR_CACHE_NULL.code == code) {
                    realListener.onError(unitId, Err.OUT_CACHE_AD_NULL.code, Err.OUT_CACHE_AD_NULL.msg);
                } else {
                    realListener.onError(unitId, code, msg);
                }
            }

            @Override
            public void onAdClick(String adId) {
                realListener.onAdClick(adId);
            }

            @Override
            public void onAdClose(String adId) {
                realListener.onAdClose(adId);
            }

            @Override
            public void onAdShow(String adId) {
                realListener.onAdShow(adId);
            }

            @Override
            public void onVideoComplete(String adId) {
                realListener.onVideoComplete(adId);
            }

            @Override
            public void onVideoCached(String unitId) {
                realListener.onVideoCached(unitId);
            }

            @Override
            public void onReward(String unitId) {
                realListener.onReward(unitId);
            }
        });
    }

    @Deprecated
    public void loadSplashAd(Activity activity, String unitId, final ViewGroup container, int timeout, final SplashAdListener listener) {
        final SplashAdListener realListener = ListenerChecker.check(listener, "loadSplashAd listener not null");

        QBAdSDK.loadSplash(activity, unitId, timeout, new SplashAdListener() {
            @Override
            public void onAdLoad(String unitId) {
                realListener.onAdLoad(unitId);
                if (container != null) {
                    QBAdSDK.showSplash(container);
                }
            }

            @Override
            public void onError(String unitId, int code, String msg) {
                QBAdLog.e("loadSplashAd has an error code = {}, msg = {}.", code, msg);
                if (ErrConstant.ERR_CACHE_NULL.code == code) {
                    realListener.onError(unitId, Err.OUT_CACHE_AD_NULL.code, Err.OUT_CACHE_AD_NULL.msg);
                } else {
                    realListener.onError(unitId, code, msg);
                }
            }

            @Override
            public void onAdClick(String slotId) {
                realListener.onAdClick(slotId);
            }

            @Override
            public void onAdShow(String slotId) {
                realListener.onAdShow(slotId);
            }

            @Override
            public void onAdDismiss(String slotId) {
                realListener.onAdDismiss(slotId);
            }
        });
    }

    /**
     * Returns only the short version, while requestInit sends the policy manager a string with a
     * build suffix.
     */
    public String getSdkVersion() {
        return "2.3.12";
    }

    /**
     * Shared error callback; sdkErr is either the code from the inner loader or one of the Err
     * codes set in this class.
     */
    public interface BaseListener {
        void onError(String slotId, int sdkErr, String msg);
    }

    /**
     * Each registered listener gets exactly one of these two calls for the load it waited on; when
     * already initialized, only onSuccess is called.
     */
    public interface InitListener {
        void onSuccess();

        void onFailure();
    }

    public interface BannerAdListener extends BaseListener {
        void onAdLoad(String slotId, BannerAd bannerAd);

        void onAdShow(String slotId);

        void onAdClick(String slotId);

        void onAdClose(String slotId);
    }

    /**
     * Handle given to onAdLoad for banners; destroy ends its use.
     */
    public interface BannerAd {
        void setRefreshInterval(int refreshInterval);

        void destroy();
    }

    public interface DrawVideoAdListener extends BaseListener {
        void onAdLoad(List<DrawVideoAd> ads);

        void onAdShow(String adId);

        void onAdClick(String adId);

        void onVideoComplete(String adId);

        void onVideoStart(String adId);

        void onVideoPause(String adId);

        void onVideoResume(String adId);
    }

    /**
     * Handle for one ad in the onAdLoad list; getId gives the id that the DrawVideoAdListener
     * callbacks use.
     */
    public interface DrawVideoAd {

        void render(ViewGroup container);

        void startVideo();

        void stopVideo();

        void pauseVideo();

        void resumeVideo();

        String getId();

        void destroy();
    }

    public interface FullVideoAdListener extends BaseListener {
        void onAdLoad(String adId);

        void onAdShow(String adId);

        void onAdClick(String adId);

        void onVideoComplete(String adId);

        void onVideoCached(String adId);

        void onReward(String adId);

        void onAdClose(String adId);
    }

    public interface InterstitialAdListener extends BaseListener {
        void onAdLoad(String adId);

        void onAdShow(String adId);

        void onAdClick(String adId);

        void onAdClose(String adId);
    }

    /**
     * Handle for one rendered ad in the onAdLoad list; its getId matches the adId in the listener
     * callbacks.
     */
    public interface NativeExpressAd {
        void render(ViewGroup container);

        String getId();

        void destroy();
    }

    public interface NativeExpressAdListener extends BaseListener {
        void onAdLoad(List<NativeExpressAd> ads);

        void onAdShow(String adId);

        void onAdClick(String adId);

        void onAdClose(String adId);
    }

    public interface RewardVideoAdListener extends BaseListener {
        void onAdLoad(String unitId);

        void onAdShow(String adId);

        void onAdClick(String adId);

        void onVideoComplete(String adId);

        void onVideoCached(String unitId);

        void onReward(String unitId);

        void onAdClose(String adId);
    }

    public interface SplashAdListener extends BaseListener {
        void onAdLoad(String unitId);

        void onAdShow(String slotId);

        void onAdClick(String slotId);

        void onAdDismiss(String slotId);
    }
}
