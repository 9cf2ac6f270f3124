package com.qb.adsdk.callback;

import android.view.ViewGroup;

/**
 * One loaded native express (template) ad, drawn into the given container.
 */
public interface AdNativeExpressResponse extends AdResponse {

    void show(ViewGroup container, AdNativeExpressInteractionListener listener);

    void destroy();

    interface AdNativeExpressInteractionListener extends AdInteractionListener {

        /**
         * @param response the ad that was closed
         */
        void onAdDismiss(AdNativeExpressResponse response);
    }
}
