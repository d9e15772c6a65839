package nz.co.alvorio.android.module;

import android.content.Context;

import fingerprint.FingerprintManager;

import suppliers.Supplier;

public final class CoreBridgeFactory implements dagger.internal.Factory<FingerprintManager> {
    /**
     * Null check on the supplier, then builds a FingerprintManager from the given context.
     */
    public static FingerprintManager analyticsHolder(Supplier supplier, Context context) {
        supplier.getClass();
        return new FingerprintManager(context);
    }
}
