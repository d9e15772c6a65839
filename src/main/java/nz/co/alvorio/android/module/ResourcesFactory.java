/*
 * Supplies the Resources of the ApplicationHolder's application and rejects a null result with the
 * Dagger NullPointerException message.
 */
package nz.co.alvorio.android.module;

import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ResourcesFactory implements Factory {
  public final ApplicationHolder module;

  public ResourcesFactory(ApplicationHolder module) {
    this.module = module;
  }

  @Override
  public final Object get() {
    return provideInstance(module);
  }

  /**
   * Being static, this method lets a caller get the same result without a factory instance. get
   * simply delegates to it with the stored holder.
   */
  public static Resources provideInstance(ApplicationHolder module) {
    Resources resources = module.application.getResources();
    Preconditions.checkNotNull(resources, "Cannot return null from a non-@Nullable @Provides method");
    return resources;
  }
}
