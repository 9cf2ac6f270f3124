package com.qb.adsdk;

/**
 * Rejects a null listener at the legacy entry points.
 */
public final class ListenerChecker {

    private ListenerChecker() {
    }

    /**
     * Returns listener when it is not null, otherwise throws NullPointerException with message.
     */
    public static <T> T check(T listener, String message) {
        if (listener == null) {
            throw new NullPointerException(message);
        }
        return listener;
    }
}
