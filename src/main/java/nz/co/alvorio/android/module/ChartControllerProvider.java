/*
 * Serves one of two objects chosen by a switchId fixed at construction: for 0, an analytics
 * descriptor labelled "Payment Terms", built from a Set the provider supplies; otherwise, a
 * ChartController built from the renderer the provider supplies.
 */
package nz.co.alvorio.android.module;

import chart.ChartController;
import chart.ChartRenderer;

import com.google.crypto.tink.shaded.protobuf.c0_2;

import dagger.internal.Factory;
import javax.inject.Provider;
import app.support.ChaCha20Poly1305KeyParser;

import java.util.Set;

public final class ChartControllerProvider implements Factory {
    // 0 provides the screen's analytics services, anything else the chart controller
    public final int switchId;
    /**
     * Typed as Object because its role depends on switchId: a c0_2 for case 0 and a
     * ChartScreenArgs otherwise; the wrong kind throws ClassCastException in get().
     */
    public final Object module;
    public final Provider provider;

    public ChartControllerProvider(Object module, Provider provider, int switchId) {
        this.switchId = switchId;
        this.module = module;
        this.provider = provider;
    }

    @Override
    public final Object get() {
        switch (switchId) {
            case 0: {
                Set set = (Set) ((Provider) this.provider).get();
                return ChaCha20Poly1305KeyParser.newDescriptor((c0_2) this.module, set, "analyticsServices",
                        "Payment Terms", set);
            }
            default: {
                ChartRenderer renderer = (ChartRenderer) this.provider.get();
                return new ChartController(((ChartScreenArgs) this.module).second, renderer);
            }
        }
    }
}
