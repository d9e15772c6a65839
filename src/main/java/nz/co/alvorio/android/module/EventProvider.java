/*
 * Produces a new HomeEvents object on each get call, built without any arguments.
 */
package nz.co.alvorio.android.module;

import home.HomeEvents;
import dagger.internal.Factory;

public final class EventProvider
  implements Factory
{
  public final HomeActivityModule module;
  
  public EventProvider(HomeActivityModule module)
  {
    this.module = module;
  }
  
  @Override
  public final Object get()
  {
    return new HomeEvents();
  }
}
