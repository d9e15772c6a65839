/*
 * Uses kind to decide what the single source field holds. For kind 0 it is a MockModule, which is
 * null-checked before a new StubTouService is returned. For any other kind it is a Provider whose
 * TouService is wrapped in a new ClockProvider.
 */
package nz.co.alvorio.android.module;

import dagger.internal.Factory;
import app.jalnetia.graph.ClockProvider;
import nz.co.alvorio.android.services.TouService;
import mock.MockModule;
import javax.inject.Provider;

public final class TouFactory implements Factory {

    public final int kind;
    /**
     * Has no declared type, so a kind that does not match its contents shows up as
     * ClassCastException inside get.
     */
    public final Object source;

    public TouFactory(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0: {
                ((MockModule) source).getClass();
                return new StubTouService();
            }
            default: {
                // The service is fetched on each call, so every ClockProvider wraps whatever the
                // Provider returns at that moment.
                TouService dataService = (TouService) ((Provider) source).get();
                return new ClockProvider(dataService);
            }
        }
    }
}
