/*
 * Returns a new Analytics instance, made with its no-argument constructor, on every call to get,
 * so instances are never shared through this factory.
 */
package nz.co.alvorio.android.module;

import analytics.Analytics;
import dagger.internal.Factory;
import com.google.crypto.tink.shaded.protobuf.c0_2;

public final class ServiceFactory implements Factory {
  public final c0_2 analyticsModule;

  public ServiceFactory(c0_2 analyticsModule) {
    this.analyticsModule = analyticsModule;
  }

  @Override
  public final Object get() {
    return new Analytics();
  }
}
