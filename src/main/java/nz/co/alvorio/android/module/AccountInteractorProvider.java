/*
 * Builds a PromotionInteractor around the PromotionRepository that the injected provider supplies,
 * making a new interactor on each get call.
 */
package nz.co.alvorio.android.module;

import fragments.FragmentModule;
import dagger.internal.Factory;
import nz.co.alvorio.android.interactor.PromotionInteractor;
import nz.co.alvorio.android.repository.PromotionRepository;
import javax.inject.Provider;

public final class AccountInteractorProvider
  implements Factory
{
  public final Provider<PromotionRepository> repositoryProvider;
  
  public AccountInteractorProvider(FragmentModule module, Provider<PromotionRepository> repositoryProvider)
  {
    this.repositoryProvider = repositoryProvider;
  }
  
  @Override
  public final Object get()
  {
    // Whatever binding backs repositoryProvider decides how long the repository lives, since this
    // factory caches nothing of its own.
    PromotionRepository repository = repositoryProvider.get();
    return new PromotionInteractor(repository);
  }
}
