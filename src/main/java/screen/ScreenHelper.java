/*
 * Reads the configuration from the context afresh on every call, so answers follow rotation and
 * resizing without the helper being recreated.
 */
package screen;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Answers questions about the current screen from the configuration at the time of the call.
 */
public final class ScreenHelper {
    /**
     * The same 600dp limit serves isTablet and isMultiPane. For example, a 400x700dp phone held in
     * landscape is multi-pane, because its width is 700, but it is not a tablet, because its
     * smallest width is 400.
     */
    private static final int WIDE_DP = 600;

    public final Context context;

    public ScreenHelper(Context context) {
        this.context = context;
    }

    /**
     * A tablet is at least 600dp wide whichever way it is held.
     */
    public boolean isTablet() {
        return configuration().smallestScreenWidthDp >= WIDE_DP;
    }

    /**
     * Two panes fit when the screen is at least 600dp wide as currently held.
     */
    public boolean isMultiPane() {
        return configuration().screenWidthDp >= WIDE_DP;
    }

    public boolean isLandscape() {
        return configuration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    private Configuration configuration() {
        return context.getResources().getConfiguration();
    }
}
