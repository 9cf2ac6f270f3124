/*
 * Wraps one vendor banner response so the SDK can observe its lifecycle. Destroy, refresh interval
 * and show calls pass straight to the wrapped response, but show substitutes a
 * BannerInteractionWrapper for the caller's listener. That wrapper reports a show (with the unit
 * id and floor price) and a dismiss to the AdStateCallback before passing each event to the
 * caller's listener. Clicks and show errors are only forwarded. Either the callback or the
 * listener may be null; each is checked before use.
 */
package com.qb.adsdk;

import android.view.ViewGroup;

import com.qb.adsdk.bean.AdPolicyConfig;
import com.qb.adsdk.callback.AdBannerResponse;
import com.qb.adsdk.callback.AdResponse;

public class BannerAdWrapper extends BaseAdWrapper implements AdBannerResponse {

    private AdBannerResponse bannerResponse;

    public BannerAdWrapper(AdBannerResponse bannerResponse, AdPolicyConfig.VendorUnitConfig config, AdStateCallback adStateCallback) {
        super(config, adStateCallback, bannerResponse);
        this.bannerResponse = bannerResponse;
    }

    @Override
    public void destroy() {
        bannerResponse.destroy();
    }

    @Override
    public void setRefreshInterval(int intervalSeconds) {
        bannerResponse.setRefreshInterval(intervalSeconds);
    }

    @Override
    public void show(ViewGroup bannerContainer, AdBannerInteractionListener listener) {
        // A new interaction wrapper is built on every show. It is tied to this wrapper's config
        // and state callback and to the same response that was passed to the base class.
        bannerResponse.show(bannerContainer, new BannerInteractionWrapper(listener, config, bannerResponse,
                stateCallback));
    }


    public static class BannerInteractionWrapper extends BaseAdWrapper.BaseAdListenerWrapper implements
            AdBannerInteractionListener {
        AdBannerInteractionListener listener;

        public BannerInteractionWrapper(AdBannerInteractionListener listener,
                                        AdPolicyConfig.VendorUnitConfig config,
                                        AdResponse response, AdStateCallback adStateCallback) {
            super(config, response, adStateCallback);
            this.listener = listener;
        }

        @Override
        public void onAdClick() {
            if (listener != null) {
                listener.onAdClick();
            }
        }

        @Override
        public void onAdDismiss() {
            if (stateCallback != null) {
                stateCallback.onClose(config);
            }
            if (listener != null) {
                listener.onAdDismiss();
            }
        }

        @Override
        public void onAdShow() {
            if (stateCallback != null) {
                // The state callback runs first, so it has recorded the result before the app's
                // listener reacts to the show.
                stateCallback.onResult(config, response.getAdUnitId(), response.getAdFloorPrice());
            }
            if (listener != null) {
                listener.onAdShow();
            }
        }

        @Override
        public void onAdShowError(int errorCode, String message) {
            if (listener != null) {
                listener.onAdShowError(errorCode, message);
            }
        }

    }
}
