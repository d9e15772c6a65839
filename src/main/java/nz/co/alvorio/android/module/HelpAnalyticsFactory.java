/*
 * Returns the newDescriptor result for the "Help" label, built from the stored c0_2 value and the
 * Set that servicesProvider yields on each call.
 */
package nz.co.alvorio.android.module;

import java.util.Set;

import dagger.internal.Factory;
import javax.inject.Provider;
import app.support.ChaCha20Poly1305KeyParser;
import com.google.crypto.tink.shaded.protobuf.c0_2;

public final class HelpAnalyticsFactory implements Factory {
  public final c0_2 analyticsModule;

  public final Provider servicesProvider;

  public HelpAnalyticsFactory(
      c0_2 analyticsModule,
      Provider servicesProvider) {
    this.analyticsModule = analyticsModule;
    this.servicesProvider = servicesProvider;
  }

  @Override
  public final Object get() {
    // The Set is fetched once and passed twice, as the second and fifth arguments. Anything other
    // than a Set throws ClassCastException here.
    Set services = (Set) servicesProvider.get();
    return ChaCha20Poly1305KeyParser.newDescriptor(
        analyticsModule,
        services,
        "analyticsServices",
        "Help",
        services);
  }
}
