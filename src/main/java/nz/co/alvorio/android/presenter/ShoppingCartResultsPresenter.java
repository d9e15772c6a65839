/*
 * When customer accounts arrive, it picks one through UsedProductsService and writes that
 * account's savings value, credits, savings months and power copy into the results fragment's
 * savings text. Load errors leave the view unchanged.
 */
package nz.co.alvorio.android.presenter;

import java.util.List;

import app.crypto.UsedProductsService;
import nz.co.alvorio.android.core.UserSession;
import nz.co.alvorio.android.interactor.CustomerAccountsInteractor;
import nz.co.alvorio.android.model.Account;
import nz.co.alvorio.android.ui.shop.ShoppingCartResultsFragment;

/**
 * Presenter for {@link nz.co.alvorio.android.ui.shop.ShoppingCartResultsFragment}
 */
public final class ShoppingCartResultsPresenter implements CustomerAccountsInteractor.AccountsListener {

    public final ShoppingCartResultsFragment fragment;
    public final CustomerAccountsInteractor interactor;
    public final UserSession session;
    public final UsedProductsService accountPresenter;

    public ShoppingCartResultsPresenter(ShoppingCartResultsFragment fragment, CustomerAccountsInteractor interactor, UsedProductsService accountPresenter, UserSession session) {
        this.fragment = fragment;
        this.interactor = interactor;
        this.accountPresenter = accountPresenter;
        this.session = session;
    }

    @Override
    public void onAccounts(List<Account> accounts) {
        // selectAccount must return an account, because its values are read at once.
        final Account selectedAccount = accountPresenter.selectAccount(accounts);
        final float savingsValue = selectedAccount.getSavingsValue();
        final float creditsValue = selectedAccount.getCreditsValue();
        final int savingsMonths = selectedAccount.getSavingsMonths();
        final String savingsPowerCopy = selectedAccount.getPowerCopy();

        fragment.savingsText.updateText(savingsValue, creditsValue, savingsMonths, savingsPowerCopy);
    }

    /**
     * A failed load leaves the savings text showing whatever it last displayed.
     */
    @Override
    public void onError() {
        // No op
    }
}
