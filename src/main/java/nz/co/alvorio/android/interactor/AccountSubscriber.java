/*
 * Forwards one account stream to a CustomerAccountInteractor.AccountListener: each emitted item is
 * cast to Account and passed to onAccount, errors go to onAccountError, and completion does
 * nothing.
 */
package nz.co.alvorio.android.interactor;

import nz.co.alvorio.android.model.Account;
import rx.Observer;

public final class AccountSubscriber implements Observer {
    public final CustomerAccountInteractor.AccountListener accountListener;

    public AccountSubscriber(CustomerAccountInteractor.AccountListener listener) {
        this.accountListener = listener;
    }

    @Override
    public void onError(Throwable e) {
        this.accountListener.onAccountError(e);
    }

    @Override
    public void onNext(Object p1) {
        // An item that is not an Account fails here with ClassCastException.
        Account account = (Account) p1;
        this.accountListener.onAccount(account);
    }

    @Override
    public void onCompleted() {
    }
}
