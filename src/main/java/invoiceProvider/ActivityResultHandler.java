/*
 * Holder whose fragment is fixed at construction and exposed as a public final field.
 */
package invoiceProvider;

import nz.co.alvorio.android.ui.solar.SolarFragment;

/**
 * Holds the SolarFragment for its injector.
 */
public final class ActivityResultHandler {
    public final SolarFragment fragment;

    public ActivityResultHandler(SolarFragment fragment) {
        this.fragment = fragment;
    }
}
