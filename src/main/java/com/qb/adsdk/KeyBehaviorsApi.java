package com.qb.adsdk;

import android.content.Context;

import com.qb.adsdk.bean.AdPolicyConfig;

/**
 * 关键行为：广告展示达标后执行一次成功回调
 */
public interface KeyBehaviorsApi {
    /**
     * The price store, filled by the control cfg's "ad_price_reports".
     */
    KeyBehaviors.PriceStore getPriceStore(Context context);

    /**
     * The show-count store, filled by the control cfg's "ad_reports".
     */
    ClickCounter getShowCounter(Context context);

    void setSuccessRunnable(Runnable successRunnable);

    /**
     * Called on every show with the vendor unit id and its floor price.
     */
    void onShow(Context context, AdPolicyConfig.VendorUnitConfig unitConfig, String adUnitId, int ecpm);
}
