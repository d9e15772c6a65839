/*
 * Builds a new HomeActivityInteractor on each get from a provided UserSession, a provided
 * HomeActivityRepository and the HomeActivity held by the module.
 */
package nz.co.alvorio.android.module;

import dagger.internal.Factory;
import home.HomeActivityInteractor;
import home.HomeActivityRepository;
import javax.inject.Provider;
import nz.co.alvorio.android.core.UserSession;

public final class HomeActivityInteractorFactory implements Factory {
  public final HomeActivityModule module;

  public final Provider<UserSession> coreProvider;

  public final Provider<HomeActivityRepository> interactorProvider;

  public HomeActivityInteractorFactory(
      HomeActivityModule module,
      Provider<UserSession> coreProvider,
      Provider<HomeActivityRepository> interactorProvider) {
    this.module = module;
    this.coreProvider = coreProvider;
    this.interactorProvider = interactorProvider;
  }

  @Override
  public final Object get() {
    UserSession core = coreProvider.get();
    HomeActivityRepository repository = interactorProvider.get();
    // The activity comes from module rather than from a provider, so every interactor from one
    // factory receives that module's single homeActivity. A null module throws
    // NullPointerException here.
    return new HomeActivityInteractor(core, module.homeActivity, repository);
  }
}
