package nz.co.alvorio.android.module;

import injection.Factory;
import nz.co.alvorio.android.interactor.MarkNotificationsAsReadInteractor;
import nz.co.alvorio.android.repository.BaseRepository;
import providers.DependencyProvider;

public final class MarkNotificationsAsReadInteractorProvider
  implements Factory
{
  public final DependencyProvider<BaseRepository> repositoryProvider;
  
  public MarkNotificationsAsReadInteractorProvider(DependencyProvider<BaseRepository> repositoryProvider)
  {
    this.repositoryProvider = repositoryProvider;
  }
  
  @Override
  public final Object get()
  {
    BaseRepository repository = repositoryProvider.get();
    return new MarkNotificationsAsReadInteractor(repository);
  }
}
