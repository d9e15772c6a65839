/*
 * Hands out the HomeActivity stored in the module, reading the field at each get call so the
 * result reflects its current value.
 */
package nz.co.alvorio.android.module;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import nz.co.alvorio.android.ui.home.HomeActivity;

public final class HomeActivityProvider
  implements Factory
{
  public final HomeActivityModule module;
  
  public HomeActivityProvider(HomeActivityModule module)
  {
    this.module = module;
  }
  
  @Override
  public final Object get()
  {
    // A null here means the module holds no activity, and the next check rejects that with an
    // exception instead of returning null.
    HomeActivity activity = module.activity;
    Preconditions.checkNotNull(activity, "Cannot return null from a non-@Nullable @Provides method");
    return activity;
  }
}
