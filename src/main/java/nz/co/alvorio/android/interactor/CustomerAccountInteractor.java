/*
 * Loads the customer's accounts from CustomerRepository, maps each emission through AccountMapper
 * via a MappingAdapter, and delivers the result on the Android main thread to an AccountListener
 * through AccountSubscriber. One subscription field holds the active load; attach starts it and
 * detach or unsubscribe cancels it.
 */
package nz.co.alvorio.android.interactor;

import mapper.AccountMapper;
import nz.co.alvorio.android.model.Account;
import nz.co.alvorio.android.repository.CustomerRepository;
import rx.Observable;
import rx.Subscription;

public final class CustomerAccountInteractor {
    public final CustomerRepository repository;
    public final AccountMapper mapper;
    /**
     * Starts as an empty BooleanSubscription rather than null, so unsubscribe works before any
     * load has begun.
     */
    public Subscription subscription = new rx.subscriptions.BooleanSubscription();

    public CustomerAccountInteractor(CustomerRepository repository, AccountMapper mapper) {
        this.repository = repository;
        this.mapper = mapper;
    }

    public final void unsubscribe() {
        // Skipping an already cancelled subscription keeps repeated detach calls harmless.
        if (!this.subscription.isUnsubscribed()) {
            this.subscription.unsubscribe();
        }
    }

    /** Loads the selected account for the listener; detach ends the load. */
    public final void attach(AccountListener listener) {
        loadAccount(listener);
    }

    public final void detach() {
        unsubscribe();
    }

    /** The accounts the rates screen maps to its selected account's properties. */
    public final CustomerRepository getRatesSource() {
        return repository;
    }

    public final void loadAccount(AccountListener listener) {
        Observable accountsObservable = repository.getAccounts();
        MappingAdapter adapter = new MappingAdapter(mapper, 0);
        // map runs the mapper on each emission before the thread switch below, so mapping happens
        // on whatever thread the repository emits on.
        Observable mappedObs = accountsObservable.map(adapter);
        // The repository emits on the computation scheduler; the listeners update views.
        mappedObs = mappedObs.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
        subscription = mappedObs.subscribe(new AccountSubscriber(listener));
    }

    public interface AccountListener {
        void onAccount(Account account);

        void onAccountError(Throwable throwable);
    }
}
