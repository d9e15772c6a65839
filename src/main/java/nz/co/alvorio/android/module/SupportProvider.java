/*
 * Builds a new HomeNavigator around the module's activity, which is read at get time and passed on
 * without a null check.
 */
package nz.co.alvorio.android.module;

import home.HomeNavigator;
import dagger.internal.Factory;

public final class SupportProvider
  implements Factory
{
  public final HomeActivityModule module;
  
  public SupportProvider(HomeActivityModule module)
  {
    this.module = module;
  }
  
  @Override
  public final Object get()
  {
    return new HomeNavigator(module.activity);
  }
}
