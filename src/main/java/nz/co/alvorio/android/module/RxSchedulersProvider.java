/*
 * Stateless singleton factory whose get creates a new RxSchedulers object on every call.
 */
package nz.co.alvorio.android.module;

import dagger.internal.Factory;
import app.rx2.RxSchedulers;

public final class RxSchedulersProvider
  implements Factory
{
  public static final RxSchedulersProvider INSTANCE = new RxSchedulersProvider();
  
  @Override
  public final Object get()
  {
    return new RxSchedulers();
  }
}
