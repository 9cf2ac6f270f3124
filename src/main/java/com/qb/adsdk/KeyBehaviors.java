package com.qb.adsdk;

import android.content.Context;

import com.qb.adsdk.bean.AdPolicyConfig;
import com.qb.adsdk.filter.QBAdLog;
import com.umeng.analytics.MobclickAgent;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Singleton that runs the success callback at most once, with the flag persisted in shared prefs.
 * It fires when either the show counter or the price store reports success.
 */
public class KeyBehaviors implements KeyBehaviorsApi{

    private ClickCounter store;
    private KeyBehaviors2 countStore;

    private KeyBehaviors() {
    }

    public static KeyBehaviorsApi getInstance() {
        return Holder.instance;
    }

    private AtomicBoolean reportedFlag = new AtomicBoolean(false);
    private boolean reported = false;

    /**
     * The default callback sends the analytics event only when the SDK app context is set.
     */
    private Runnable successRunnable = new Runnable() {
        @Override
        public void run() {
            if (AdSdk.getInstance().getAppContext() != null) {
                QBAdLog.d("KeyBehaviors#show: success sendEvent __cust_event_1...");
                MobclickAgent.onEvent(AdSdk.getInstance().getAppContext(), "__cust_event_1");
            }
        }
    };

    private void initStores(Context context) {
        if (countStore == null) {
            countStore = new KeyBehaviors2(context);
        }
        if (store == null) {
            store = new ClickCounter(context);
        }
        // The flag is set before the one-time work, so later calls skip reloading the persisted
        // flag and the record/setConfig calls. The stores are still created whenever they are
        // null.
        if (reportedFlag.get() == false) {
            reportedFlag.set(true);
            reported = SharedPrefsUtils.get(context, "qb_ad_key_behaviors", "is_report_success", false);
            // 只初始化一次
            store.record("", 0, true);
            countStore.setConfig("", "", true);
        }
    }

    @Override
    public KeyBehaviors2 getCountStore(Context context) {
        initStores(context);
        return countStore;
    }

    @Override
    public void setSuccessRunnable(Runnable successRunnable) {
        this.successRunnable = successRunnable;
    }

    @Override
    public void onShow(Context context, AdPolicyConfig.VendorUnitConfig unitConfig, String adUnitId, int ecpm) {
        // A null config skips everything, including store initialisation.
        if (unitConfig == null) {
            return;
        }

        QBAdLog.d("KeyBehaviors#show: unitConfig {}/[{}] {}/{}", unitConfig.toString());
        QBAdLog.d("KeyBehaviors#show: adunitId={},ecmpValue={}", adUnitId, ecpm);

        initStores(context);

        // Once reported, whether earlier in this process or persisted by a previous run, further
        // shows stop here.
        if (reported) return;

        // The count check runs first, and the price check runs only when it fails. Both paths
        // persist the flag before running the callback.
        if (store.addAndCheck(adUnitId)) {
            reported = true;
            SharedPrefsUtils.put("qb_ad_key_behaviors", context, "is_report_success", true);
            QBAdLog.d("KeyBehaviors#show: success count sendEvent...");
            if (successRunnable != null) {
                successRunnable.run();
            } else {
                QBAdLog.w("KeyBehaviors#show: failure sendEvent Runnable null...");
            }
        } else {
            // 0 is used when no open time has been saved.
            long openTime = SharedPrefsUtils.get(context,"qb_ad_key_behaviors", "app_open_time", 0L);
            if (countStore.addPrice(ecpm, openTime)) {
                reported = true;
                SharedPrefsUtils.put("qb_ad_key_behaviors", context, "is_report_success", true);
                QBAdLog.d("KeyBehaviors#show: success price sendEvent...");
                if (successRunnable != null) {
                    successRunnable.run();
                } else {
                    QBAdLog.w("KeyBehaviors#show: failure sendEvent Runnable null...");
                }
            }
        }
    }

    @Override
    public ClickCounter getStore(Context context) {
        initStores(context);
        return store;
    }

    private static final class Holder {
        private static final KeyBehaviors instance = new KeyBehaviors();
    }
}
