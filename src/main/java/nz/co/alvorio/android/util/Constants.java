/*
 * Exposes the running device's Android API level, read once when the class loads.
 */
package nz.co.alvorio.android.util;

import android.os.Build;

/**
 * Facts about the device the app runs on.
 */
public final class Constants {
    private Constants() {
    }

    public static final int apiLevel = Build.VERSION.SDK_INT;
}
