/*
 * Each get fetches a Set from setProvider and passes it to
 * ChaCha20Poly1305KeyParser.newDescriptor, with the builder and the strings "analyticsServices"
 * and "Feedback". The method returns that call's result.
 */
package nz.co.alvorio.android.module;

import java.util.Set;

import app.support.ChaCha20Poly1305KeyParser;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class FeedbackAnalyticsProvider implements Factory {
    public final com.google.crypto.tink.shaded.protobuf.c0_2 builder;
    public final Provider setProvider;

    public FeedbackAnalyticsProvider(
            com.google.crypto.tink.shaded.protobuf.c0_2 builder,
            Provider setProvider
    ) {
        this.builder = builder;
        this.setProvider = setProvider;
    }

    @Override
    public Object get() {
        Set set = (Set) setProvider.get();
        // One Set instance fills both set parameters.
        return ChaCha20Poly1305KeyParser.newDescriptor(builder, set, "analyticsServices", "Feedback", set);
    }
}
