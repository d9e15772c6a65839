/*
 * Builds one of three objects depending on id: a DeeplinkRouter, a TransactionStatusRepository, or
 * an analytics descriptor labelled "Maintenance page". The untyped info and source fields are cast
 * in get according to that id.
 */
package nz.co.alvorio.android.module;

import java.util.Set;

import dagger.internal.Factory;
import javax.inject.Provider;
import home.DeeplinkNavigator;
import home.DeeplinkRouter;
import app.support.ChaCha20Poly1305KeyParser;
import app.rx2.SchedulerProvider;
import com.google.crypto.tink.shaded.protobuf.c0_2;
import nz.co.alvorio.android.presenter.HomeDeeplinkPresenter;
import nz.co.alvorio.android.repository.TransactionStatusRepository;
import nz.co.alvorio.android.services.PaymentService;

// One provider class serving several bindings, selected by id.
public final class SwitchingProviderFactory implements Factory {

  public final int id;

  public final Object info;

  public final Provider source;

  public SwitchingProviderFactory(Object info, Provider source, int id) {
    this.id = id;
    this.info = info;
    this.source = source;
  }

  @Override
  public final Object get() {
    // Ids 0 and 1 select fixed cases. Every other value, such as 2 or -1, falls to default, which
    // expects info to be a c0_2 and source to provide a Set; any mismatch throws
    // ClassCastException.
    switch (id) {
      case 0: {
        HomeDeeplinkPresenter presenter = (HomeDeeplinkPresenter) ((Provider) info).get();
        DeeplinkNavigator navigator = (DeeplinkNavigator) source.get();
        return new DeeplinkRouter(presenter, navigator);
      }
      case 1: {
        PaymentService service = (PaymentService) ((Provider) info).get();
        SchedulerProvider schedulers = (SchedulerProvider) source.get();
        return new TransactionStatusRepository(service, schedulers);
      }
      default: {
        Set services = (Set) ((Provider) source).get();
        return ChaCha20Poly1305KeyParser.newDescriptor((c0_2) info, services, "analyticsServices",
            "Maintenance page", services);
      }
    }
  }

  /**
   * Fixes id at 0, so info must be a Provider of HomeDeeplinkPresenter and source a Provider of
   * DeeplinkNavigator.
   */
  public SwitchingProviderFactory(HomeActivityModule module, Provider info, Provider source) {
    id = 0;
    this.info = info;
    this.source = source;
  }
}
