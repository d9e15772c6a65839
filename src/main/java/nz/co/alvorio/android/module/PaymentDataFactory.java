/*
 * Builds a new PaymentDataRepository on each get from the UserSession that coreProvider returns.
 * The repository receives no other input from this factory.
 */
package nz.co.alvorio.android.module;

import dagger.internal.Factory;
import home.PaymentDataRepository;
import javax.inject.Provider;
import nz.co.alvorio.android.core.UserSession;

public final class PaymentDataFactory implements Factory {
  public final Provider<UserSession> coreProvider;

  public PaymentDataFactory(
      HomeActivityModule module,
      Provider<UserSession> coreProvider) {
    this.coreProvider = coreProvider;
  }

  @Override
  public final Object get() {
    UserSession core = coreProvider.get();
    return new PaymentDataRepository(core);
  }
}
