/*
 * Combines a hardware check through FingerprintManagerCompat with a user switch stored in shared
 * preferences, under a key taken from string resources. The two are independent, so isEnabled can
 * be true on a device where isAvailable is false.
 */
package security;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import nz.co.alvorio.android.R;

/**
 * Whether fingerprint login can be used on this device and whether the user turned it on.
 */
public final class FingerprintSettings {
    public final Context context;
    public final SharedPreferences preferences;

    public FingerprintSettings(Context context, SharedPreferences preferences) {
        this.context = context;
        this.preferences = preferences;
    }

    /**
     * The device has a fingerprint reader with at least one fingerprint enrolled.
     */
    public boolean isAvailable() {
        FingerprintManagerCompat manager = FingerprintManagerCompat.from(context);
        return manager.isHardwareDetected() && manager.hasEnrolledFingerprints();
    }

    public boolean isEnabled() {
        // Defaults to false when the preference has never been written.
        return preferences.getBoolean(context.getString(R.string.preftool_pref_nexus_imprint), false);
    }

    public void setFingerprintEnabled(boolean enabled) {
        // apply updates the in-memory preferences at once and writes them to disk asynchronously.
        preferences.edit().putBoolean(context.getString(R.string.preftool_pref_nexus_imprint), enabled).apply();
    }
}
