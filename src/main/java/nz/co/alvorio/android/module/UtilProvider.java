/*
 * Stateless singleton factory that returns a new DefaultMarker on every get call, with INSTANCE as
 * its one shared copy.
 */
package nz.co.alvorio.android.module;

import dagger.internal.Factory;
import nz.co.alvorio.android.util.DefaultMarker;

public final class UtilProvider
  implements Factory
{
  public static final UtilProvider INSTANCE = new UtilProvider();
  
  @Override
  public final Object get()
  {
    return new DefaultMarker();
  }
}
