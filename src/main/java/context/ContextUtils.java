/*
 * Wraps one Context in a final public field; it only carries that value and has no behaviour.
 */
package context;

import android.content.Context;

/**
 * The application context, handed to the navigation drawer's presenter.
 */
public final class ContextUtils {
    public final Context context;

    public ContextUtils(Context context) {
        this.context = context;
    }
}
