/*
 * Loads the customer's account list from CustomerRepository and pushes it to an AccountsListener
 * through AccountsSubscriber, keeping the current load in one subscription field that attach fills
 * and detach, clear or unsubscribe cancel.
 */
package nz.co.alvorio.android.interactor;

import java.util.List;

import nz.co.alvorio.android.model.Account;
import nz.co.alvorio.android.repository.CustomerRepository;
import rx.Subscription;

public final class CustomerAccountsInteractor {
    public final CustomerRepository repository;
    public Subscription subscription = new rx.subscriptions.BooleanSubscription();

    public interface AccountsListener {
        void onAccounts(List<Account> accounts);
        void onError();
    }

    public CustomerAccountsInteractor(CustomerRepository repository) {
        this.repository = repository;
    }

    public final void unsubscribe() {
        if (!subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /** Loads the accounts for the listener; detach ends the load. */
    public final void attach(AccountsListener listener) {
        loadAccounts(listener);
    }

    public final void detach() {
        unsubscribe();
    }

    public final void clear() {
        unsubscribe();
    }

    public final void loadAccounts(AccountsListener listener) {
        // Cancelling the previous load first means only the newest listener receives results when
        // loadAccounts is called again.
        unsubscribe();
        // No observeOn is applied, so the listener runs on the thread the repository emits on.
        Subscription sub = repository.getAccounts().subscribe(new AccountsSubscriber(listener));
        subscription = sub;
    }
}
