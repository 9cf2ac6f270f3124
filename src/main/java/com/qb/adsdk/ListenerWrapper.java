package com.qb.adsdk;

import android.os.Handler;
import android.os.Looper;

import com.qb.adsdk.callback.AdLoadListener;
import com.qb.adsdk.filter.QBAdLog;

/**
 * Hands each load result to the app's listener on the main thread.
 */
public final class ListenerWrapper {

    private ListenerWrapper() {
    }

    /**
     * Results are always posted, so the app's listener never runs inside the call that loads.
     * A null listener drops them.
     */
    public static <T> AdLoadListener<T> wrap(final String unitId, final AdLoadListener<T> listener) {
        final Handler handler = new Handler(Looper.getMainLooper());
        return new AdLoadListener<T>() {
            @Override
            public void onLoaded(final T t) {
                QBAdLog.d("ListenerWrapper#onLoaded: {}", unitId);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onLoaded(t);
                        }
                    }
                });
            }

            @Override
            public void onError(final String errUnitId, final int code, final String msg) {
                QBAdLog.d("ListenerWrapper#onError: {} {} {}", unitId, code, msg);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onError(errUnitId, code, msg);
                        }
                    }
                });
            }
        };
    }
}
