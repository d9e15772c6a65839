/*
 * Builds a MarkNotificationsAsReadInteractor over the BaseRepository from the injected provider,
 * creating one new interactor per get call.
 */
package nz.co.alvorio.android.module;

import dagger.internal.Factory;
import nz.co.alvorio.android.interactor.MarkNotificationsAsReadInteractor;
import nz.co.alvorio.android.repository.BaseRepository;
import javax.inject.Provider;

public final class MarkNotificationsAsReadInteractorProvider
  implements Factory
{
  public final Provider<BaseRepository> repositoryProvider;
  
  public MarkNotificationsAsReadInteractorProvider(Provider<BaseRepository> repositoryProvider)
  {
    this.repositoryProvider = repositoryProvider;
  }
  
  @Override
  public final Object get()
  {
    // The repository is requested inside get, so a scoped binding shares one repository across all
    // interactors while an unscoped one gives each interactor its own.
    BaseRepository repository = repositoryProvider.get();
    return new MarkNotificationsAsReadInteractor(repository);
  }
}
