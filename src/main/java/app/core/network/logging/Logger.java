/*
 * Thin wrapper over android.util.Log that keeps one tag per instance, while Printer.warn takes its
 * tag on each call.
 */
package app.core.network.logging;

import android.util.Log;

/**
 * Writes to android's log under one tag.
 */
public class Logger {
    public final String tag;

    public Logger(String tag) {
        this.tag = tag;
    }

    public void debug(String format, Object... args) {
        // Formatting only when arguments are given lets a message holding a percent sign be logged
        // as is.
        Log.d(tag, args.length == 0 ? format : String.format(format, args));
    }

    public void error(Throwable e) {
        Log.e(tag, String.valueOf(e.getMessage()), e);
    }

    public static class Printer {
        public static void warn(String tag, String message) {
            Log.w(tag, message);
        }
    }
}
