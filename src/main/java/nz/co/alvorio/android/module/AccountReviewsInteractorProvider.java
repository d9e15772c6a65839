/*
 * Supplies a new AccountReviewsInteractor2 on every get call, wrapping the
 * AccountReviewsRepository that the injected provider returns at that moment.
 */
package nz.co.alvorio.android.module;

import dagger.internal.Factory;
import nz.co.alvorio.android.interactor.AccountReviewsInteractor2;
import nz.co.alvorio.android.repository.AccountReviewsRepository;
import javax.inject.Provider;

public final class AccountReviewsInteractorProvider
  implements Factory
{
  public final Provider<AccountReviewsRepository> repositoryProvider;
  
  public AccountReviewsInteractorProvider(Provider<AccountReviewsRepository> repositoryProvider)
  {
    this.repositoryProvider = repositoryProvider;
  }
  
  @Override
  public final Object get()
  {
    // The repository is resolved inside get rather than in the constructor, so its provider is not
    // asked until an interactor is requested.
    AccountReviewsRepository repository = repositoryProvider.get();
    return new AccountReviewsInteractor2(repository);
  }
}
