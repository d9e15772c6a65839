/*
 * Returns a new AnnotationPresenterBridge, made with its no-argument constructor, on each call to
 * get, so each request receives its own instance.
 */
package nz.co.alvorio.android.module;

import dagger.internal.Factory;
import nz.co.alvorio.android.ui.dailyusage.AnnotationPresenterBridge;

public final class DailyUsageFactory implements Factory {
  public final HomeActivityModule module;

  public DailyUsageFactory(HomeActivityModule module) {
    this.module = module;
  }

  @Override
  public final Object get() {
    return new AnnotationPresenterBridge();
  }
}
