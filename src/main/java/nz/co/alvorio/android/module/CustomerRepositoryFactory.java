/*
 * Serves two bindings from one class. The constructor used fixes id, and get branches on id to
 * build either a RelativeTimeFormatter or an UpdatePaymentAmountRepository.
 */
package nz.co.alvorio.android.module;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;
import app.rx2.SchedulerProvider;
import app.ui.sidenav.RelativeTimeFormatter;
import nz.co.alvorio.android.repository.UpdatePaymentAmountRepository;
import nz.co.alvorio.android.services.CustomerService;

// One provider class serving several bindings, selected by id.
public final class CustomerRepositoryFactory implements Factory {

  public final int id;

  public final Provider source;

  public final Object info;

  public CustomerRepositoryFactory(ApplicationHolder info, Provider source) {
    id = 0;
    this.info = info;
    this.source = source;
  }

  @Override
  public final Object get() {
    // Id 0, set by the ApplicationHolder constructor, reads only source, as a Context provider.
    // Any other id takes the default branch; only the two-Provider constructor sets one, as 1.
    // That branch reads source as a CustomerService provider and info as a SchedulerProvider
    // provider, and a value of the wrong type throws ClassCastException.
    switch (id) {
      case 0: {
        Context context = (Context) source.get();
        return new RelativeTimeFormatter(context);
      }
      default: {
        CustomerService service = (CustomerService) source.get();
        SchedulerProvider schedulers = (SchedulerProvider) ((Provider) info).get();
        return new UpdatePaymentAmountRepository(service, schedulers);
      }
    }
  }

  public CustomerRepositoryFactory(Provider source, Provider info) {
    id = 1;
    this.source = source;
    this.info = info;
  }
}
