/*
 * Both bindings read provider first. Kind 0 takes a CategoriesRepository from it, checks the
 * DailyUsageModule and wraps the repository in a CategoriesInteractor2. Kind 1 takes a
 * CustomerService from it and a SchedulerProvider from the Provider stored in module, then builds
 * a PaymentDateRepository. Every get builds a fresh object.
 */
package nz.co.alvorio.android.module;

import dagger.internal.Factory;
import javax.inject.Provider;
import nz.co.alvorio.android.interactor.CategoriesInteractor2;
import nz.co.alvorio.android.repository.CategoriesRepository;
import nz.co.alvorio.android.repository.PaymentDateRepository;
import nz.co.alvorio.android.services.CustomerService;
import app.rx2.SchedulerProvider;

/**
 * Factory whose constructor picks the binding: the module overload sets kind 0 for a
 * CategoriesInteractor2, the two-provider one sets kind 1 for a PaymentDateRepository.
 */
public final class CategoriesProvider implements Factory {
    public final int kind;
    public final Provider provider;
    /**
     * Typed Object because it holds a DailyUsageModule for kind 0 but a Provider of
     * SchedulerProvider for kind 1; get casts it by kind, so a mismatch throws ClassCastException.
     */
    public final Object module;

    public CategoriesProvider(
            DailyUsageModule module, Provider provider) {
        this.kind = 0;
        this.module = module;
        this.provider = provider;
    }

    public CategoriesProvider(
            Provider provider, Provider module
    ) {
        this.kind = 1;
        this.provider = provider;
        this.module = module;
    }

    @Override
    public Object get() {
        switch (kind) {
            case 0: {
                final CategoriesRepository repository= (CategoriesRepository) this.provider.get();
                // null check on the module
                ((DailyUsageModule) this.module).getClass();
                return new CategoriesInteractor2(repository);
            }
            default: {
                final CustomerService service = (CustomerService) this.provider.get();
                final SchedulerProvider schedulerProvider = (SchedulerProvider) ((Provider) this.module).get();
                return new PaymentDateRepository(service, schedulerProvider);
            }
        }
    }
}
