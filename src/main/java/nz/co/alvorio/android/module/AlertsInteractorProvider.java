/*
 * Builds a new AlertsInteractor on every get call around an AlertsRepository taken from the
 * injected provider at that moment, not at construction.
 */
package nz.co.alvorio.android.module;

import dagger.internal.Factory;
import javax.inject.Provider;
import nz.co.alvorio.android.interactor.AlertsInteractor;
import nz.co.alvorio.android.repository.AlertsRepository;

public final class AlertsInteractorProvider implements Factory {
    public final Provider<AlertsRepository> repositoryProvider;

    public AlertsInteractorProvider(Provider<AlertsRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public Object get() {
        // The repository is fetched per call, so the provider's scoping decides whether
        // interactors share one repository.
        AlertsRepository repository = repositoryProvider.get();
        return new AlertsInteractor(repository);
    }
}
