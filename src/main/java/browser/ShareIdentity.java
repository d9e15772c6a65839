/*
 * Sets the identity-sharing flag on the given options; setShareIdentityEnabled needs API 34, so
 * callers must check the version first.
 */
package browser;

import android.app.ActivityOptions;

/**
 * Whether the browser is told which app opened it (Android 14 and later).
 */
public final class ShareIdentity {

    private ShareIdentity() {
    }

    public static void apply(ActivityOptions options, boolean shareIdentity) {
        options.setShareIdentityEnabled(shareIdentity);
    }
}
