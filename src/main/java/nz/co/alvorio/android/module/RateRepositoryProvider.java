/*
 * Returns a new NotificationSettingsInteractor built from a CustomerService and a
 * SchedulerProvider, resolving both on each get call.
 */
package nz.co.alvorio.android.module;

import dagger.internal.Factory;
import nz.co.alvorio.android.interactor.NotificationSettingsInteractor;
import nz.co.alvorio.android.services.CustomerService;
import javax.inject.Provider;
import app.rx2.SchedulerProvider;

public final class RateRepositoryProvider
  implements Factory
{
  public final HomeActivityModule module;
  
  public final Provider<CustomerService> serviceProvider;
  
  public final Provider<SchedulerProvider> schedulerProvider;
  
  public RateRepositoryProvider(HomeActivityModule module, Provider<CustomerService> serviceProvider, Provider<SchedulerProvider> schedulerProvider)
  {
    this.module = module;
    this.serviceProvider = serviceProvider;
    this.schedulerProvider = schedulerProvider;
  }
  
  @Override
  public final Object get()
  {
    // The service is fetched before the schedulers, and neither is cached here, so each interactor
    // receives whatever instances the bindings supply at that moment.
    CustomerService service = serviceProvider.get();
    SchedulerProvider schedulers = schedulerProvider.get();
    return new NotificationSettingsInteractor(service, schedulers);
  }
}
