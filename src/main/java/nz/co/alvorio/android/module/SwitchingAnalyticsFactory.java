/*
 * Uses kind to choose the product. With kind 0, the Set from the provider and the c0_2 source go
 * to ChaCha20Poly1305KeyParser.newDescriptor with the label "Switching you over". With any other
 * kind, the provider must yield an AnalyticsTracker and source must be a HomeActivityModule, and a
 * TermsProvider is built from the module's homeActivity and that tracker.
 */
package nz.co.alvorio.android.module;

import java.util.Set;

import com.google.crypto.tink.shaded.protobuf.c0_2;
import app.support.ChaCha20Poly1305KeyParser;
import dagger.internal.Factory;
import javax.inject.Provider;
import terms.TermsProvider;
import analytics.AnalyticsTracker;

public final class SwitchingAnalyticsFactory
        implements Factory {
    public final int kind;
    public final Object source;
    /**
     * Its value type depends on kind: a Set for 0, an AnalyticsTracker otherwise.
     */
    public final Provider analytics;

    public SwitchingAnalyticsFactory(Object source, Provider analytics,
                                     int kind) {
        this.kind = kind;
        this.source = source;
        this.analytics = analytics;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0: {
                Set setServices = (Set) ((Provider) analytics).get();
                return ChaCha20Poly1305KeyParser.newDescriptor((c0_2) source, setServices, "analyticsServices", "Switching you over", setServices);
            }
            default: {
                AnalyticsTracker analyticsTracker = (AnalyticsTracker) analytics.get();
                HomeActivityModule module = (HomeActivityModule) source;
                // A null module throws NullPointerException on the field read, after the tracker
                // has already been fetched.
                return new TermsProvider(module.homeActivity, analyticsTracker);
            }
        }
    }
}
