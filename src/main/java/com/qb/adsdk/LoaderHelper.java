package com.qb.adsdk;

import com.qb.adsdk.bean.AdPolicyConfig;
import com.qb.adsdk.callback.AdLoadListener;

import java.util.List;

/**
 * Builds the level callbacks that turn a vendor result into what the listener gets.
 */
public final class LoaderHelper {

    private LoaderHelper() {
    }

    /**
     * The result of the unit at index is resolved against infoList.get(index), which is how the
     * wrappers get the unit config that served them; errors pass through unchanged.
     */
    public static <T> AdCallback<T> createCallback(final AdLoadListener<T> listener,
                                                   final List<AdPolicyConfig.VendorUnitConfig> infoList,
                                                   AdLoaderControl control,
                                                   final ConfigValueResolver<T> resolver) {
        return new AdCallback<T>() {
            @Override
            public void onSuccess(int index, T t) {
                listener.onLoaded(resolver.resolve(infoList.get(index), t));
            }

            @Override
            public void onError(String unitId, int code, String msg) {
                listener.onError(unitId, code, msg);
            }
        };
    }
}
