/*
 * Decides, at most once per install, when ad shows meet a "key behavior" goal, then runs a success
 * callback (by default an analytics event) and persists that it reported. A singleton holds a show
 * counter and a PriceStore, both created lazily from the first context passed and restored once
 * from shared preferences before use. onShow checks the counter first and, only if that fails,
 * adds the show's eCPM to a running total. It then compares the total with a limit chosen by
 * minutes elapsed since a stored app-open time. Prices and time windows come from comma-separated
 * texts that setConfig stores and parses.
 */
package com.qb.adsdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.qb.adsdk.bean.AdPolicyConfig;
import com.qb.adsdk.filter.QBAdLog;
import com.umeng.analytics.MobclickAgent;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

public class KeyBehaviors implements KeyBehaviorsApi{

    private ClickCounter showCounter;
    private PriceStore priceStore;

    private KeyBehaviors() {
    }

    public static KeyBehaviorsApi getInstance() {
        return Holder.instance;
    }

    /**
     * Guards the one-time restore from preferences; it is set before restoring so later initStores
     * calls skip the restore.
     */
    private AtomicBoolean storesLoaded = new AtomicBoolean(false);
    /**
     * Once true, whether set in memory or restored from is_report_success, onShow returns before
     * counting or adding prices.
     */
    private boolean reported = false;

    /**
     * The default action sends the __cust_event_1 analytics event, and only when AdSdk already has
     * an app context; setSuccessRunnable may replace it, even with null.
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

    /**
     * Each public accessor calls this first, so the stores always exist before use; they keep the
     * context from the first call.
     */
    private void initStores(Context context) {
        if (priceStore == null) {
            priceStore = new PriceStore(context);
        }
        if (showCounter == null) {
            showCounter = new ClickCounter(context);
        }
        if (storesLoaded.get() == false) {
            storesLoaded.set(true);
            reported = SharedPrefsUtils.get(context, "qb_ad_key_behaviors", "is_report_success", false);
            // 只初始化一次
            showCounter.record("", 0, true);
            // loadFromPref=true makes setConfig ignore the empty texts and restore the stored
            // texts and totalPrice instead.
            priceStore.setConfig("", "", true);
        }
    }

    @Override
    public PriceStore getPriceStore(Context context) {
        initStores(context);
        return priceStore;
    }

    @Override
    public void setSuccessRunnable(Runnable successRunnable) {
        this.successRunnable = successRunnable;
    }

    @Override
    public void onShow(Context context, AdPolicyConfig.VendorUnitConfig unitConfig, String adUnitId, int ecpm) {
        if (unitConfig == null) {
            return;
        }

        QBAdLog.d("KeyBehaviors#show: unitConfig {}/[{}] {}/{}", unitConfig.toString());
        QBAdLog.d("KeyBehaviors#show: adunitId={},ecmpValue={}", adUnitId, ecpm);

        initStores(context);

        // A restored or earlier success ends all further tracking for this process.
        if (reported) return;

        // The count check has priority; a show that meets the count target is not added to the
        // price total.
        if (showCounter.addAndCheck(adUnitId)) {
            reported = true;
            SharedPrefsUtils.put("qb_ad_key_behaviors", context, "is_report_success", true);
            QBAdLog.d("KeyBehaviors#show: success count sendEvent...");
            if (successRunnable != null) {
                successRunnable.run();
            } else {
                QBAdLog.w("KeyBehaviors#show: failure sendEvent Runnable null...");
            }
        } else {
            // With no stored open time the default 0 makes elapsed time span the whole epoch, so
            // only a time window that large could give a limit.
            long openTime = SharedPrefsUtils.get(context,"qb_ad_key_behaviors", "app_open_time", 0L);
            if (priceStore.addPrice(ecpm, openTime)) {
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
    public ClickCounter getShowCounter(Context context) {
        initStores(context);
        return showCounter;
    }

    /**
     * Describe: 关键行为，按时间段累计价格判断是否达标
     */
    public static class PriceStore {

        /**
         * Parallel arrays: times[i] is an upper bound in minutes and prices[i] the limit for that
         * window; both are null until parsed.
         */
        private int[] times;
        private int[] prices;
        /**
         * The last stored texts, compared in setConfig so unchanged values are neither rewritten
         * nor reparsed.
         */
        private String timesText = "";
        private String pricesText = "";
        /**
         * Sum of every eCPM passed to addPrice, persisted on each add; nothing shown here resets
         * it.
         */
        private int totalPrice = 0;

        private Context context;

        public PriceStore(Context context) {
            this.context = context;
        }

        /**
         * Parses comma-separated ints, e.g. "10, 20" gives [10, 20]; one bad part such as "10,x"
         * empties the whole array instead of keeping a partial result.
         */
        public void setPrices(String str) {
            if (!TextUtils.isEmpty(str)) {
                String parts[] = str.split(",");
                prices = new int[parts.length];
                for (int i = 0; i < parts.length; i ++) {
                    try {
                        prices[i] = Integer.parseInt(parts[i].trim());
                    } catch (Exception ignore) {
                        Log.e("KeyBehaviors", "KeyBehaviors#prices set error! " + str);
                        prices = new int[0];
                        break;
                    }
                }
            } else {
                prices = new int[0];
            }
        }

        /**
         * Same parsing rules as setPrices, for the minute bounds.
         */
        public void setTimes(String str) {
            if (!TextUtils.isEmpty(str)) {
                String parts[] = str.split(",");
                times = new int[parts.length];
                for (int i = 0; i < parts.length; i ++) {
                    try {
                        times[i] = Integer.parseInt(parts[i].trim());
                    } catch (Exception ignore) {
                        Log.e("KeyBehaviors", "KeyBehaviors#times set error! " + str);
                        times = new int[0];
                        break;
                    }
                }
            } else {
                times = new int[0];
            }
        }

        /**
         * With loadFromPref, newTimesText and newPricesText are ignored and the texts plus accumulated totalPrice are
         * restored. Otherwise only changed texts are stored and re-parsed, so passing "" before
         * any load leaves times null.
         */
        public void setConfig(String newTimesText, String newPricesText, boolean loadFromPref) {
            if (loadFromPref) {
                timesText = SharedPrefsUtils.get(context, "qb_ad_key_behaviors", "p_times", "");
                pricesText = SharedPrefsUtils.get(context, "qb_ad_key_behaviors", "p_prices", "");
                totalPrice = SharedPrefsUtils.get(context, "qb_ad_key_behaviors", "totalPrice", Integer.valueOf(0)).intValue();

                setTimes(timesText);
                setPrices(pricesText);
                return;
            }

            // Only a changed text is written back and reparsed, so repeating the current config
            // costs nothing.
            if (!timesText.equals(newTimesText)) {
                timesText = newTimesText;
                SharedPrefsUtils.putString("qb_ad_key_behaviors", context, "p_times", timesText);
                setTimes(timesText);
            }

            if (!pricesText.equals(newPricesText)) {
                pricesText = newPricesText;
                SharedPrefsUtils.putString("qb_ad_key_behaviors", context, "p_prices", pricesText);
                setPrices(pricesText);
            }
        }

        /**
         * The total is divided by 1000 before comparing, e.g. 25000 against limit 20 gives 25.0 >=
         * 20, true; a limit of 0 or -1 can never be reached.
         */
        protected boolean isThresholdReached(int currentTotalPrice, long startTime) {
            int limit = getPriceLimit(startTime);
            if (limit <= 0) {
                return false;
            }
            return (currentTotalPrice / 1000f ) >= limit;
        }

        /**
         * 尝试是否满足条件
         * 条件：是否在时间段内 && 价格是否达标
         */
        public boolean addPrice (int price, long startTime) {
            // The price is added and persisted before the check, so it counts toward later calls
            // even when this one fails.
            totalPrice += price;
            if (QBAdLog.isDebug()) {
                QBAdLog.d("KeyBehaviors#show: price {} {} {}/{} {}, {}", price, startTime, totalPrice, getPriceLimit(startTime), Arrays.toString(times), Arrays.toString(prices));
            }

            SharedPrefsUtils.put("qb_ad_key_behaviors", context, "totalPrice", Integer.valueOf(totalPrice));
            return isThresholdReached(totalPrice, startTime);
        }

        protected int getPriceLimit(long startTime) {
            try {
                // The long division truncates to whole seconds before the float conversion, e.g.
                // 719999 ms gives 719 s, about 11.98 minutes.
                float elapsedSeconds = (System.currentTimeMillis() - startTime) / 1000L;
                float elapsedMinutes = elapsedSeconds / 60f;
                // The first bound not below the elapsed minutes wins, so times should ascend; e.g.
                // times [10,30] and prices [5,20] give 20 at 12 minutes and -1 at 40.
                for (int i = 0; i < times.length; i++) {
                    if (elapsedMinutes <= times[i]) {
                        return prices[i];
                    }
                }
                return -1;
            } catch (Exception e) {
                return -1;
            }
        }
    }

    /**
     * Holder idiom: the JVM builds the singleton on the first getInstance call, without explicit
     * locking.
     */
    private static final class Holder {
        private static final KeyBehaviors instance = new KeyBehaviors();
    }
}
