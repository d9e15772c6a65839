/*
 * Holds one shared Handler bound to the main Looper, so Runnables posted to it run on the UI
 * thread.
 */
package nz.co.alvorio.android.core;

import android.os.Handler;
import android.os.Looper;

public final class MainThreadHandler {
    public static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
}
