package nz.co.alvorio.android.module;

import factory.Factory;
import inject.DependencyProvider;
import nz.co.alvorio.android.interactor.HalfHourUsageInteractor;
import nz.co.alvorio.android.repository.HalfHourReadRepository;
import reporting.CrashReporter;

/**
 * Factory that builds a HalfHourUsageInteractor from the half-hour repository and a crash
 * reporter.
 */
public final class HalfHourInteractorProvider implements Factory {
    public final DailyUsageModule module;
    public final DependencyProvider<HalfHourReadRepository> repositoryProvider;
    public final DependencyProvider<CrashReporter> dataProvider;

    public HalfHourInteractorProvider(
            DailyUsageModule module,
            DependencyProvider<HalfHourReadRepository> repositoryProvider,
            DependencyProvider<CrashReporter> dataProvider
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

        return new HalfHourUsageInteractor(repository, crashReporter);
    }
}
