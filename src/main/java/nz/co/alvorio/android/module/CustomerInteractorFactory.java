/*
 * Builds a GetCustomerInteractor around a CustomerRepository pulled from the injected Provider,
 * making a new interactor on each get call.
 */
package nz.co.alvorio.android.module;

import dagger.internal.Factory;
import nz.co.alvorio.android.interactor.GetCustomerInteractor;
import nz.co.alvorio.android.repository.CustomerRepository;
import javax.inject.Provider;

public final class CustomerInteractorFactory
        implements Factory {
    public final Provider<CustomerRepository> customerRepositoryProvider;

    public CustomerInteractorFactory(Provider<CustomerRepository> customerRepositoryProvider) {
        this.customerRepositoryProvider = customerRepositoryProvider;
    }

    @Override
    public final Object get() {
        // The repository is fetched on each call rather than in the constructor, so the Provider
        // decides whether callers share one repository or get separate ones.
        CustomerRepository customerRepository = customerRepositoryProvider.get();
        return new GetCustomerInteractor(customerRepository);
    }
}
