package com.qb.adsdk;

/**
 * Argument and state checks used at the SDK's entry points.
 */
public final class Checks {

    private Checks() {
    }

    /**
     * Returns reference when it is not null, otherwise throws NullPointerException naming it.
     */
    public static <T> T checkNotNull(T reference, String name) {
        if (reference == null) {
            throw new NullPointerException(name + " must not be null");
        }
        return reference;
    }

    /**
     * Throws IllegalStateException with message when expression is false.
     */
    public static void checkState(boolean expression, String message) {
        if (!expression) {
            throw new IllegalStateException(message);
        }
    }
}
