/*
 * Static helpers that add a shared prefix to a component tag and write debug logs only when that
 * tag is loggable.
 */
package y1;

import android.util.Log;

/** Logging for the event transport: its tags share one prefix. */
public final class a_2 {
    private a_2() {
    }

    /** The log tag for a component, cut to the 23 characters that Android accepts. */
    public static String b(String tag) {
        String full = "TRuntime." + tag;
        // For example, a 20-character tag becomes 29 characters with the prefix and is cut to its
        // first 23.
        return full.length() > 23 ? full.substring(0, 23) : full;
    }

    /** Logs a debug message with one argument when debug logging is on for the tag. */
    public static void a(String tag, String format, Object arg) {
        String logTag = b(tag);
        if (Log.isLoggable(logTag, Log.DEBUG)) {
            // String.format runs only after the isLoggable check, so disabled logging does no
            // formatting.
            Log.d(logTag, String.format(format, arg));
        }
    }
}
