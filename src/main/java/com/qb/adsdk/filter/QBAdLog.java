package com.qb.adsdk.filter;

/**
 * The SDK's log, written through LoggerFactory under the tag "AD_SDK"; messages take {}
 * placeholders. Output is on when that tag is loggable at DEBUG.
 */
public class QBAdLog {

    /**
     * The class name as the logger's tag makes it report the caller of these methods, not this
     * class.
     */
    private static final LoggerFactory.Logger LOGGER = LoggerFactory.newLogger("AD_SDK", QBAdLog.class.getName());

    public static boolean isDebug() {
        return LOGGER.isEnabled();
    }

    public static void d(String format, Object... args) {
        LOGGER.info(format, args);
    }

    /**
     * Logger has no warning level, so warnings go out at error level.
     */
    public static void w(String format, Object... args) {
        LOGGER.error(format, args);
    }

    public static void e(String format, Object... args) {
        LOGGER.error(format, args);
    }

    public static void e(Throwable t, String format, Object... args) {
        LOGGER.error(t, format, args);
    }
}
