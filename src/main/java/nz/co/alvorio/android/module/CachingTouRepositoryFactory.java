/*
 * Passes through the CachingTouRepository from the wrapped provider and adds only a null check.
 */
package nz.co.alvorio.android.module;

import dagger.internal.Preconditions;

import nz.co.alvorio.android.repository.CachingTouRepository;

public final class CachingTouRepositoryFactory implements dagger.internal.Factory {
    public final javax.inject.Provider<CachingTouRepository> repositoryProvider;

    public CachingTouRepositoryFactory(javax.inject.Provider<CachingTouRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public final Object get() {
        CachingTouRepository repository = this.repositoryProvider.get();
        // A null repository from the provider ends here with a NullPointerException carrying this
        // message, so it never reaches the caller.
        Preconditions.checkNotNull(repository, "Cannot return null from a non-@Nullable @Provides method");
        return repository;
    }
}
