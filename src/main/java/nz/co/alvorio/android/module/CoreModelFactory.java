/*
 * Supplies a new RemoteConfigHelper, made with its no-argument constructor, on every call to get,
 * so callers never share an instance through this factory.
 */
package nz.co.alvorio.android.module;

import dagger.internal.Factory;
import nz.co.alvorio.android.core.RemoteConfigHelper;

public final class CoreModelFactory implements Factory {
  public final ApplicationHolder module;

  public CoreModelFactory(ApplicationHolder module) {
    this.module = module;
  }

  @Override
  public final Object get() {
    return new RemoteConfigHelper();
  }
}
