package nz.co.alvorio.android.module;

import java.util.Set;

import analytics.ScreenTrackers;
import factory.Factory;
import factory.SetProvider;

/**
 * Factory for the "Change Payment Amount" screen-tracking descriptor.
 */
public final class ChangePaymentAmountAnalyticsProvider implements Factory {
    public final com.google.crypto.tink.shaded.protobuf.c0_2 builder;
    public final SetProvider setProvider;

    public ChangePaymentAmountAnalyticsProvider(
            com.google.crypto.tink.shaded.protobuf.c0_2 builder,
            SetProvider setProvider
    ) {
        this.builder = builder;
        this.setProvider = setProvider;
    }

    @Override
    public Object get() {
        // The set is fetched on every get(), and the same instance is passed twice to
        // newDescriptor.
        Set set = (Set) setProvider.get();
        return ScreenTrackers.newDescriptor(builder, set, "analyticsServices", "Change Payment Amount", set);
    }
}
