package nz.co.alvorio.android.interactor;

import nz.co.alvorio.android.model.Account;

/** Given an {@link Account} object, loads the account reviews for its account number. */
public final class ReviewsForAccountFunc implements rx.functions.Func1 {
    public final AccountReviewsInteractor3 interactor;

    public ReviewsForAccountFunc(AccountReviewsInteractor3 interactor) {
        this.interactor = interactor;
    }

    /**
     * Maps an account to the observable of its review periods, keyed only by its account number.
     */
    @Override
    public final Object call(Object value) {
        Account account = (Account) value;
        return interactor.accountReviewsRepository.getPeriodList(account.getAccountNumber())
                .map(new F1.s_2());

    }
}
