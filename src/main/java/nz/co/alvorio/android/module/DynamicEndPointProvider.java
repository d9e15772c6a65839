/*
 * Returns a brand-new DynamicEndPoint on every get call and keeps no state between calls apart
 * from the stored module.
 */
package nz.co.alvorio.android.module;

import dagger.internal.Factory;
import nz.co.alvorio.android.services.DynamicEndPoint;

public final class DynamicEndPointProvider
  implements Factory
{
  public final NetworkModule module;
  
  public DynamicEndPointProvider(NetworkModule module)
  {
    this.module = module;
  }
  
  @Override
  public final Object get()
  {
    return new DynamicEndPoint();
  }
}
