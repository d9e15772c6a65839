/*
 * When customer accounts arrive, it picks one through UsedProductsService and shows that account's
 * savings, credits, months and power copy. It hides the empty view only for an account that is
 * owing with a balance of -1.0 or less. Errors change nothing.
 */
package nz.co.alvorio.android.presenter;

import android.view.View;

import java.util.List;

import app.crypto.UsedProductsService;
import nz.co.alvorio.android.interactor.CustomerAccountsInteractor;
import nz.co.alvorio.android.model.Account;
import nz.co.alvorio.android.ui.shop.ShoppingCartEmptyFragment;

/**
 * Presenter for {@link nz.co.alvorio.android.ui.shop.ShoppingCartEmptyFragment}
 */
public final class ShoppingCartEmptyPresenter implements CustomerAccountsInteractor.AccountsListener {

  public final CustomerAccountsInteractor interactor;
  public final UsedProductsService accountPresenter;
  public final ShoppingCartEmptyFragment fragment;

  public ShoppingCartEmptyPresenter(ShoppingCartEmptyFragment fragment, CustomerAccountsInteractor interactor, UsedProductsService accountPresenter) {
    this.fragment = fragment;
    this.interactor = interactor;
    this.accountPresenter = accountPresenter;
  }

  @Override
  public void onAccounts(List<Account> accounts) {
    // selectAccount must return an account, because its fields are read straight away.
    final Account selectedAccount = accountPresenter.selectAccount(accounts);
    final float savingsValue = selectedAccount.getSavingsValue();
    final float creditsValue = selectedAccount.getCreditsValue();
    final int savingsMonths = selectedAccount.getSavingsMonths();
    final String savingsPowerCopy = selectedAccount.getPowerCopy();

    fragment.savingsAndCreditView.updateText(savingsValue, creditsValue, savingsMonths, savingsPowerCopy);

    // Both tests must hold. An owing account at -1.0 hides the empty view, while -0.5 or any
    // account that is not owing shows it.
    if (selectedAccount.isOwing() && selectedAccount.getBalance() <= -1.0) {
      fragment.emptyView.setVisibility(View.GONE);
    } else {
      fragment.emptyView.setVisibility(View.VISIBLE);
    }
  }

  /**
   * A failed load leaves the savings text and the empty view exactly as they were.
   */
  @Override
  public void onError() {
    // No op
  }
}
