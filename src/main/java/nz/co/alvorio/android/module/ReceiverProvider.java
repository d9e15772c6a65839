/*
 * Returns a new HomeBus on each get call, so callers that invoke get directly never share one bus.
 */
package nz.co.alvorio.android.module;

import home.HomeBus;
import dagger.internal.Factory;

public final class ReceiverProvider
  implements Factory
{
  public final HomeActivityModule module;
  
  public ReceiverProvider(HomeActivityModule module)
  {
    this.module = module;
  }
  
  @Override
  public final Object get()
  {
    return new HomeBus();
  }
}
