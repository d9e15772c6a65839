/* Stand-in for the Urban Airship SDK (com.urbanairship), which no registry serves; written from the app's callers. */
package com.urbanairship;

import android.util.Log;

import java.util.Locale;

import kotlin.jvm.functions.Function0;

/** The SDK's logger: writes to the Android log under the tag "UALib". */
public final class UALog {
    private static final String TAG = "UALib";

    private UALog() {
    }

    public static void d(String message, Object... args) {
        print(Log.DEBUG, null, message, args);
    }

    public static void i(String message, Object... args) {
        print(Log.INFO, null, message, args);
    }

    /** A Throwable given as the last argument is logged with its stack trace. */
    public static void w(String message, Object... args) {
        print(Log.WARN, null, message, args);
    }

    public static void e(Throwable t) {
        print(Log.ERROR, t, "");
    }

    public static void e(Throwable t, String message, Object... args) {
        print(Log.ERROR, t, message, args);
    }

    public static void log(int priority, Throwable t, Function0<String> message) {
        print(priority, t, message.invoke());
    }

    private static void print(int priority, Throwable t, String message, Object... args) {
        if (t == null && args.length > 0 && args[args.length - 1] instanceof Throwable) {
            t = (Throwable) args[args.length - 1];
        }
        String text = args.length == 0 ? message : String.format(Locale.ROOT, message, args);
        if (t != null) {
            text += '\n' + Log.getStackTraceString(t);
        }
        Log.println(priority, TAG, text);
    }
}
