/*
 * Stateless singleton factory whose get creates a separate FirebaseCrashReporter on each call, so
 * INSTANCE can be shared.
 */
package nz.co.alvorio.android.module;

import app.errorreporting.FirebaseCrashReporter;
import dagger.internal.Factory;

public final class EntityProvider
  implements Factory
{
  public static final EntityProvider INSTANCE = new EntityProvider();
  
  @Override
  public final Object get()
  {
    return new FirebaseCrashReporter();
  }
}
