/*
 * Passes through the AnnotationPresenterBridge from the injected provider and throws
 * NullPointerException with the Dagger message if that provider yields null. As a result, get
 * never returns null.
 */
package nz.co.alvorio.android.module;

import dagger.internal.Factory;
import javax.inject.Provider;
import nz.co.alvorio.android.ui.dailyusage.AnnotationPresenterBridge;
import dagger.internal.Preconditions;

public final class DailyUsageModule implements Factory {

  public final Provider<AnnotationPresenterBridge> provider;

  public DailyUsageModule(HomeActivityModule module, Provider<AnnotationPresenterBridge> provider) {
    this.provider = provider;
  }

  @Override
  public final Object get() {
    AnnotationPresenterBridge bridge = provider.get();
    Preconditions.checkNotNull(bridge, "Cannot return null from a non-@Nullable @Provides method");
    return bridge;
  }
}
