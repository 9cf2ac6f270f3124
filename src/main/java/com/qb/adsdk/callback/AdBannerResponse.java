package com.qb.adsdk.callback;

import android.view.ViewGroup;

/**
 * A loaded banner, drawn into the given container.
 */
public interface AdBannerResponse extends AdResponse {

    void show(ViewGroup container, AdBannerInteractionListener listener);

    void setRefreshInterval(int intervalSeconds);

    void destroy();

    interface AdBannerInteractionListener extends AdInteractionListener {

        void onAdDismiss();
    }
}
