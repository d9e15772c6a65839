package nz.co.alvorio.android.module;

import android.content.Context;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import suppliers.SecuritySettingsSupplier;

public final class CoreBridgeFactory {
    /**
     * Null check on the supplier, then gives the FingerprintManagerCompat for the given context.
     */
    public static FingerprintManagerCompat analyticsHolder(SecuritySettingsSupplier supplier, Context context) {
        supplier.getClass();
        return FingerprintManagerCompat.from(context);
    }
}
