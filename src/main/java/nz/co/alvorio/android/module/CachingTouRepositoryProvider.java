/*
 * One factory serves two purposes, switched by switchingId. Mode 0 builds a CompositeCrashReporter
 * that combines the UserSession, a new RaygunCrashReporter and a second reporter from provider2.
 * Mode 1 builds a CachingTouRepository from a clock and a RepositoryConfig. Both constructors
 * store into the same two fields, so the meaning of provider and provider2 depends on the mode.
 */
package nz.co.alvorio.android.module;

import app.jalnetia.graph.ClockProvider;
import app.logging.CrashReporter2;
import app.errorreporting.CompositeCrashReporter;
import app.errorreporting.RaygunCrashReporter;
import dagger.internal.Factory;
import nz.co.alvorio.android.core.UserSession;
import nz.co.alvorio.android.repository.CachingTouRepository;
import nz.co.alvorio.android.repository.RepositoryConfig;
import javax.inject.Provider;

public final class CachingTouRepositoryProvider
  implements Factory
{
  public final int switchingId;
  
  public final Provider provider;
  
  public final Provider provider2;
  
  public CachingTouRepositoryProvider(Provider provider, Provider provider2)
  {
    switchingId = 0;
    this.provider = provider;
    this.provider2 = provider2;
  }
  
  /**
   * Here provider2 must be a RepositoryFactory, because get casts it back to that type in mode 1.
   */
  public CachingTouRepositoryProvider(RepositoryFactory provider2, Provider provider)
  {
    switchingId = 1;
    this.provider2 = provider2;
    this.provider = provider;
  }
  
  @Override
  public final Object get()
  {
    switch (switchingId)
    {
    case 0: 
      {
        UserSession session = (UserSession) provider.get();
        CrashReporter2 reporter = (CrashReporter2) provider2.get();
        // A fresh RaygunCrashReporter is created on each call, while the other reporter comes from
        // provider2.
        return new CompositeCrashReporter(session, new RaygunCrashReporter(), reporter);
      }
    default: 
      {
        RepositoryConfig repository = (RepositoryConfig) ((RepositoryFactory) provider2).get();
        ClockProvider clock = (ClockProvider) provider.get();
        return new CachingTouRepository(clock, repository);
      }
    }
  }
}
