/*
 * Builds a new HalfHourUsageInteractor on each get from a HalfHourReadRepository and a
 * CrashReporter, each fetched from its provider on every call. The DailyUsageModule is only
 * checked for null.
 */
package nz.co.alvorio.android.module;

import dagger.internal.Factory;
import javax.inject.Provider;
import nz.co.alvorio.android.interactor.HalfHourUsageInteractor;
import nz.co.alvorio.android.repository.HalfHourReadRepository;
import app.logging.CrashReporter;

public final class HalfHourInteractorProvider implements Factory {
    public final DailyUsageModule module;
    public final Provider<HalfHourReadRepository> repositoryProvider;
    /**
     * Supplies the CrashReporter that is passed to the interactor.
     */
    public final Provider<CrashReporter> dataProvider;

    public HalfHourInteractorProvider(
            DailyUsageModule module,
            Provider<HalfHourReadRepository> repositoryProvider,
            Provider<CrashReporter> dataProvider
    ) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
        this.dataProvider = dataProvider;
    }

    @Override
    public Object get() {
        HalfHourReadRepository repository = repositoryProvider.get();
        CrashReporter crashReporter = dataProvider.get();
        // null check on the module
        module.getClass();

        // Both providers are called before the module check, so their get calls still run when
        // module is null.
        return new HalfHourUsageInteractor(repository, crashReporter);
    }
}
