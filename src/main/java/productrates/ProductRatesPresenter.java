/*
 * A plain holder: the fragment, session and interactor are fixed at construction, and items is a
 * public field that whoever receives the rates assigns. The class itself loads nothing.
 */
package productrates;

import nz.co.alvorio.android.core.UserSession;
import nz.co.alvorio.android.interactor.ProductRatesInteractor;
import nz.co.alvorio.android.model.Account;
import nz.co.alvorio.android.model.ConsumerProductRates;
import nz.co.alvorio.android.product.rates.ProductRatesFragment;

/**
 * Holds what the product rates screen loads and shows; the fragment and ProductRatesSubscriber
 * drive it.
 */
public final class ProductRatesPresenter implements ProductRatesInteractor.ProductRatesListener {

    /** Names the account the rates are for. */
    public static final class AccountFormatter {
        public String format(Account account) {
            // Uses the account number alone as the account's label.
            return account.getAccountNumber();
        }
    }

    public final ProductRatesFragment fragment;
    public final UserSession session;
    public final ProductRatesInteractor interactor;
    /**
     * Created with the presenter and shared by every caller of format; it holds no state.
     */
    public final AccountFormatter accountFormatter = new AccountFormatter();
    /** The loaded rates, one entry per property; null until they arrive. */
    public ConsumerProductRates[] items;

    public ProductRatesPresenter(ProductRatesFragment fragment, UserSession session, ProductRatesInteractor interactor) {
        this.fragment = fragment;
        this.session = session;
        this.interactor = interactor;
    }
}
