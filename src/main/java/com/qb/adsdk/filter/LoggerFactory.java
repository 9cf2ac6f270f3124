/*
 * Creates loggers that write to android.util.Log under one log tag. Each message is prefixed with
 * the current thread id and the simple Class.method of the caller, found by walking a fresh stack
 * trace. newLogger sets the log tag first, which fixes the enabled flag, and then sets the tag
 * used to recognise frames to skip. The flag is read once from Log.isLoggable at DEBUG level and
 * is not checked again. Every info and error call is therefore dropped unless that level was
 * loggable when the log tag was set.
 */
package com.qb.adsdk.filter;

import android.util.Log;

/**
 * Builds Logger instances that write through android.util.Log and prefix each message with the
 * thread id and the calling Class.method.
 */
public class LoggerFactory {

    public static Logger newLogger(String logTag, String tag) {
        LoggerImpl logger = new LoggerImpl();
        logger.setLogTag(logTag);
        logger.setTag(tag);
        return logger;
    }

    /**
     * Default value for tag, so when no tag is given, frames whose class is LoggerImpl itself are
     * the ones passed over while looking for the caller.
     */
    private static final String loggerClassName = LoggerImpl.class.getName();

    public static final class LoggerImpl implements Logger {
        private String tag = loggerClassName;
        private String logTag = "Logs";
        /**
         * Computed from the default log tag when the logger is built; setLogTag recomputes it for
         * the new tag.
         */
        private boolean enabled = Log.isLoggable(logTag, Log.DEBUG);

        public void setTag(String tag) {
            // A null or empty tag keeps the previous value rather than clearing it.
            if (!StringUtils.isEmpty(tag)) {
                this.tag = tag;
            }
        }

        public void setLogTag(String logTag) {
            this.logTag = logTag;
            this.enabled = Log.isLoggable(logTag, Log.DEBUG);
        }

        @Override
        public boolean isEnabled() {
            return enabled;
        }

        @Override
        public void info(String format, Object... arguments) {
            if (enabled) {
                Log.i(logTag, formatMessage(format, arguments));
            }
        }

        @Override
        public void error(String format, Object... arguments) {
            if (enabled) {
                Log.e(logTag, formatMessage(format, arguments));
            }
        }

        @Override
        public void error(Throwable t, String format, Object... arguments) {
            if (enabled) {
                Log.e(logTag, formatMessage(format, arguments), t);
            }
        }

        private String formatMessage(String format, Object... arguments) {
            // Arguments are substituted only when StringUtils reports the array as non-empty;
            // otherwise the format string is used as it stands.
            if (!StringUtils.isEmpty(arguments)) format = StringUtils.format(format, arguments);
            final StackTraceElement[] stackTrace = new Throwable().fillInStackTrace().getStackTrace();
            String methodName = "<unknown>";
            final StringBuilder builder = new StringBuilder();
            // Skip logger frames to find the calling class and method
            for (int i = 2; i < stackTrace.length; i++) {
                // Starting at index 2 passes over formatMessage and the info or error frame that
                // called it. A frame whose class name equals tag is skipped too, and if every
                // remaining frame is skipped the name stays <unknown>.
                if (!stackTrace[i].getClassName().equals(tag)) {
                    String fullClassName = stackTrace[i].getClassName();
                    // Strips the package and then any outer-class part, so "a.b.Outer$Inner"
                    // becomes "Inner" and the prefix reads "Inner.method".
                    String fullClassSimpleName = fullClassName.substring(fullClassName.lastIndexOf('.') + 1);
                    fullClassSimpleName = fullClassSimpleName.substring(fullClassSimpleName.lastIndexOf('$') + 1);
                    methodName = fullClassSimpleName + "." + stackTrace[i].getMethodName();
                    break;
                }
            }
            return builder.append("[")
                    .append(Thread.currentThread().getId()).append("] ")
                    .append(methodName).append(": ").append(format)
                    .toString();
        }
    }

    public interface Logger {

        boolean isEnabled();

        void info(String format, Object... arguments);

        void error(String format, Object... arguments);

        void error(Throwable t, String format, Object... arguments);

    }
}
