/*
 * Adapts an Rx stream of account lists to a CustomerAccountsInteractor.AccountsListener: each list
 * goes to onAccounts unchanged, and any error becomes a bare onError call with the Throwable
 * dropped.
 */
package nz.co.alvorio.android.interactor;

import java.util.List;

import rx.Observer;

public final class AccountsSubscriber implements Observer {
    public final CustomerAccountsInteractor.AccountsListener listener;

    public AccountsSubscriber(CustomerAccountsInteractor.AccountsListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        this.listener.onError();
    }

    @Override
    public void onNext(Object p1) {
        List accounts = (List) p1;
        this.listener.onAccounts(accounts);
    }
}
