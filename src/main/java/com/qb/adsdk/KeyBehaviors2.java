package com.qb.adsdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.qb.adsdk.filter.QBAdLog;

import java.util.Arrays;

/**
 * Describe: 关键行为，按时间段累计价格判断是否达标
 */
public class KeyBehaviors2 {

        /**
         * times[i] pairs with prices[i]. Until setTimes runs, times is null and getPriceLimit
         * returns -1.
         */
        private int[] times;
        private int[] prices;
        private String timesText = "";
        private String pricesText = "";
        private int totalPrice = 0;

        private Context context;

        public KeyBehaviors2(Context context) {
            this.context = context;
        }

        /**
         * One unparsable entry empties the whole array. For example, "10, 20,x" gives [] while
         * "10, 20" gives [10, 20].
         */
        public void setPrices(String str) {
            if (!TextUtils.isEmpty(str)) {
                String temp[] = str.split(",");
                prices = new int[temp.length];
                for (int i = 0; i < temp.length; i ++) {
                    try {
                        prices[i] = Integer.parseInt(temp[i].trim());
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

        public void setTimes(String str) {
            if (!TextUtils.isEmpty(str)) {
                String temp[] = str.split(",");
                times = new int[temp.length];
                for (int i = 0; i < temp.length; i ++) {
                    try {
                        times[i] = Integer.parseInt(temp[i].trim());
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
         * With loadFromPref, t1 and t2 are ignored and the texts plus accumulated totalPrice are
         * restored. Otherwise only changed texts are stored and re-parsed, so passing "" before
         * any load leaves times null.
         */
        public void setConfig(String t1, String t2, boolean loadFromPref) {
            if (loadFromPref) {
                timesText = SharedPrefsUtils.get(context, "qb_ad_key_behaviors", "p_times", "");
                pricesText = SharedPrefsUtils.get(context, "qb_ad_key_behaviors", "p_prices", "");
                totalPrice = SharedPrefsUtils.get(context, "qb_ad_key_behaviors", "totalPrice", Integer.valueOf(0)).intValue();

                setTimes(timesText);
                setPrices(pricesText);
                return;
            }

            if (!timesText.equals(t1)) {
                timesText = t1;
                SharedPrefsUtils.putString("qb_ad_key_behaviors", context, "p_times", timesText);
                setTimes(timesText);
            }

            if (!pricesText.equals(t2)) {
                pricesText = t2;
                SharedPrefsUtils.putString("qb_ad_key_behaviors", context, "p_prices", pricesText);
                setPrices(pricesText);
            }
        }

        /**
         * The total is scaled down by 1000 before comparing. A total of 2500 against limit 2 gives
         * 2.5 >= 2, so it is reached. A limit of -1 or 0 is never reached.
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
            // The total accumulates across calls and is persisted; nothing here resets it.
            totalPrice += price;
            if (QBAdLog.isDebug()) {
                QBAdLog.d("KeyBehaviors#show: price {} {} {}/{} {}, {}", price, startTime, totalPrice, getPriceLimit(startTime), Arrays.toString(times), Arrays.toString(prices));
            }

            SharedPrefsUtils.put("qb_ad_key_behaviors", context, "totalPrice", Integer.valueOf(totalPrice));
            return isThresholdReached(totalPrice, startTime);
        }

        protected int getPriceLimit(long startTime) {
            try {
                // Long division truncates to whole seconds before minutes are taken. For example,
                // 150,500 ms gives 150 s and 2.5 min; with times [1,3,10] this matches index 1.
                float diff = (System.currentTimeMillis() - startTime) / 1000L;
                float mim = diff / 60f;
                for (int i = 0; i < times.length; i++) {
                    // The first tier whose minute bound is not exceeded wins, so times must
                    // ascend. A shorter prices array throws and yields -1.
                    if (mim <= times[i]) {
                        return prices[i];
                    }
                }
                // -1 once elapsed time passes the last tier or when no tiers exist.
                return -1;
            } catch (Exception e) {
                return -1;
            }
        }
    }
