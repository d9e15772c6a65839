package nz.co.alvorio.android.module;

import injection.Factory;
import nz.co.alvorio.android.interactor.NotificationSettingsInteractor;
import nz.co.alvorio.android.services.CustomerService;
import providers.DependencyProvider;
import app.rx2.SchedulerProvider;

/**
 * Builds a notification settings interactor; the module is held but unused.
 */
public final class RateRepositoryProvider
  implements Factory
{
  public final HomeActivityModule module;
  
  public final DependencyProvider<CustomerService> serviceProvider;
  
  public final DependencyProvider<SchedulerProvider> schedulerProvider;
  
  public RateRepositoryProvider(HomeActivityModule module, DependencyProvider<CustomerService> serviceProvider, DependencyProvider<SchedulerProvider> schedulerProvider)
  {
    this.module = module;
    this.serviceProvider = serviceProvider;
    this.schedulerProvider = schedulerProvider;
  }
  
  @Override
  public final Object get()
  {
    // A fresh interactor is built on every call from the current service and schedulers.
    CustomerService service = serviceProvider.get();
    SchedulerProvider schedulers = schedulerProvider.get();
    return new NotificationSettingsInteractor(service, schedulers);
  }
}
