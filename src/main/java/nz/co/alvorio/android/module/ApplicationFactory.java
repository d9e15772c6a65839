/*
 * Hands out the AlvorioApplication stored in an ApplicationHolder. Each get reads the holder's
 * field and throws NullPointerException with the Dagger provides-method message when that field is
 * null.
 */
package nz.co.alvorio.android.module;

import dagger.internal.Factory;
import nz.co.alvorio.android.core.AlvorioApplication;
import dagger.internal.Preconditions;

public final class ApplicationFactory implements Factory {
  public final ApplicationHolder module;

  public ApplicationFactory(ApplicationHolder module) {
    this.module = module;
  }

  @Override
  public final Object get() {
    AlvorioApplication application = module.application;
    Preconditions.checkNotNull(application, "Cannot return null from a non-@Nullable @Provides method");
    return application;
  }
}
