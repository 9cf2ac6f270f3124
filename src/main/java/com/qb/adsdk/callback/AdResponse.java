package com.qb.adsdk.callback;

/**
 * What every loaded ad tells about itself: the vendor that served it, its unit id and floor price,
 * whether it has expired, and a way to put it back into the cache when it was not shown.
 */
public interface AdResponse {

    String getAdPlatform();

    String getAdUnitId();

    int getAdFloorPrice();

    boolean isExpired();

    void storeToCache();

    /**
     * Callbacks every ad format sends while it is shown.
     */
    interface AdInteractionListener {

        void onAdShow();

        void onAdClick();

        void onAdShowError(int code, String message);
    }
}
