package nz.co.alvorio.android.module;

import factories.Factory;
import nz.co.alvorio.android.interactor.GetCustomerInteractor;
import nz.co.alvorio.android.repository.CustomerRepository;
import providers.DependencyProvider;

/**
 * Wraps the customer repository in a new GetCustomerInteractor each time get() runs.
 */
public final class CustomerInteractorFactory
        implements Factory {
    public final DependencyProvider<CustomerRepository> customerRepositoryProvider;

    public CustomerInteractorFactory(DependencyProvider<CustomerRepository> customerRepositoryProvider) {
        this.customerRepositoryProvider = customerRepositoryProvider;
    }

    @Override
    public final Object get() {
        CustomerRepository customerRepository = customerRepositoryProvider.get();
        return new GetCustomerInteractor(customerRepository);
    }
}
