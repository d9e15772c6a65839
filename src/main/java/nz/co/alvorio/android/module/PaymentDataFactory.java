package nz.co.alvorio.android.module;

import di.Factory;
import home.PaymentDataRepository;
import inject.DependencyProvider;
import nz.co.alvorio.android.core.UserSession;

/**
 * Builds a PaymentDataRepository from the session; the module argument is not kept.
 */
public final class PaymentDataFactory implements Factory {
  public final DependencyProvider<UserSession> coreProvider;

  public PaymentDataFactory(
      HomeActivityModule module,
      DependencyProvider<UserSession> coreProvider) {
    this.coreProvider = coreProvider;
  }

  @Override
  public final Object get() {
    UserSession core = coreProvider.get();
    return new PaymentDataRepository(core);
  }
}
