package nz.co.alvorio.android.module;

import colour.ColourProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the single ColourProvider.INSTANCE on every get, so all callers share one object.
 */
public final class ConstantProvider implements Factory {
    public ConstantProvider(DailyUsageModule dailyUsageModule) {
    }

    @Override
    public Object get() {
        final ColourProvider proxy = ColourProvider.INSTANCE;
        // Throws NullPointerException carrying this message if INSTANCE is null.
        Preconditions.checkNotNull(proxy, "Cannot return null from a non-@Nullable @Provides method");
        return proxy;
    }
}
