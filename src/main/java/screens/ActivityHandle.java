/*
 * Holds one final activity reference, set at construction and never swapped later.
 */
package screens;

import android.app.Activity;

/**
 * Hands an activity to the bindings that need the current screen.
 */
public final class ActivityHandle {
    public final Activity activity;

    public ActivityHandle(Activity activity) {
        this.activity = activity;
    }
}
