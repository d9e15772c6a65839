/*
 * Supplies empty ActivityOptions from makeBasic, which carry no animation, to start the browser
 * with.
 */
package browser;

import android.app.ActivityOptions;

/**
 * Options for starting the browser when no animation options were given.
 */
public final class DefaultActivityOptions {

    private DefaultActivityOptions() {
    }

    public static ActivityOptions create() {
        return ActivityOptions.makeBasic();
    }
}
