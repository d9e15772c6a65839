package nz.co.alvorio.android.module;

import fragments.FragmentModule;
import injection.Factory;
import nz.co.alvorio.android.interactor.PromotionInteractor;
import nz.co.alvorio.android.repository.PromotionRepository;
import providers.DependencyProvider;

/**
 * Builds a new promotion interactor from the injected repository on every call.
 */
public final class AccountInteractorProvider
  implements Factory
{
  public final DependencyProvider<PromotionRepository> repositoryProvider;
  
  /**
   * The fragment module argument is not stored or used.
   */
  public AccountInteractorProvider(FragmentModule module, DependencyProvider<PromotionRepository> repositoryProvider)
  {
    this.repositoryProvider = repositoryProvider;
  }
  
  @Override
  public final Object get()
  {
    PromotionRepository repository = repositoryProvider.get();
    return new PromotionInteractor(repository);
  }
}
