/*
 * One factory class serves two bindings, chosen by a switchingId fixed in the constructor. Mode 0
 * hands out the application object from delegate and rejects null. Mode 1 builds an
 * AlertsRepository from a CustomerService and a SchedulerProvider, drawing each from a provider on
 * every get call.
 */
package nz.co.alvorio.android.module;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import nz.co.alvorio.android.core.AlvorioApplication;
import nz.co.alvorio.android.repository.AlertsRepository;
import nz.co.alvorio.android.services.CustomerService;
import nz.co.alvorio.android.util.KeyedCache;
import javax.inject.Provider;
import app.rx2.SchedulerProvider;

public final class AppModuleProvider implements Factory {
  /**
   * This is 0 when the object is built with an AppModule and 1 when it is built with two
   * providers, and any value other than 0 takes the default branch.
   */
  public final int switchingId;
  
  public final Provider delegate;
  
  public final Object module;
  
  public AppModuleProvider(AppModule module, Provider delegate) {
    switchingId = 0;
    this.module = module;
    this.delegate = delegate;
  }
  
  /**
   * Here module holds a Provider rather than a module, and get casts it back to Provider.
   */
  public AppModuleProvider(Provider delegate, Provider module) {
    switchingId = 1;
    this.delegate = delegate;
    this.module = module;
  }
  
  @Override
  public final Object get() {
    switch (switchingId) {
      case 0:
        {
          AlvorioApplication application = (AlvorioApplication) delegate.get();
          Preconditions.checkNotNull(application, "Cannot return null from a non-@Nullable @Provides method");
          return application;
        }
      default:
        {
          CustomerService service = (CustomerService) delegate.get();
          SchedulerProvider schedulerProvider = (SchedulerProvider) ((Provider) module).get();
          // Each repository gets its own new KeyedCache constructed with 0.
          return new AlertsRepository(service, new KeyedCache<>(0), schedulerProvider);
        }
    }
  }
}
