package com.qb.adsdk.filter;

/**
 * String helpers for the SDK's logging.
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isEmpty(Object[] args) {
        return args == null || args.length == 0;
    }

    /**
     * Replaces each "{}" in turn with the next argument, e.g. ("a {} b {}", 1, 2) gives "a 1 b 2".
     * Placeholders without an argument stay as they are; arguments without a placeholder are
     * dropped.
     */
    public static String format(String format, Object... args) {
        if (format == null || isEmpty(args)) {
            return format;
        }
        StringBuilder builder = new StringBuilder(format.length() + 16 * args.length);
        int start = 0;
        int argIndex = 0;
        int pos;
        while (argIndex < args.length && (pos = format.indexOf("{}", start)) >= 0) {
            builder.append(format, start, pos).append(args[argIndex++]);
            start = pos + 2;
        }
        return builder.append(format, start, format.length()).toString();
    }
}
