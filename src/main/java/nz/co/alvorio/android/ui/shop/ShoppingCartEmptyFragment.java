/*
 * Injection in onAttach supplies the presenter, and onViewCreated looks up the savings view and
 * the empty note. Between onStart and onStop, the presenter's interactor loads accounts with the
 * presenter as its callback.
 */
package nz.co.alvorio.android.ui.shop;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import nz.co.alvorio.android.R;
import nz.co.alvorio.android.module.FragmentHolder;
import nz.co.alvorio.android.presenter.ShoppingCartEmptyPresenter;
import nz.co.alvorio.android.ui.BaseFragment;
import nz.co.alvorio.android.ui.widget.savingsandcredit.SavingsAndCreditText;

/**
 * The cart drawer's page while the cart is empty: the account's savings and credit, and an
 * empty-cart note unless the account owes money.
 */
public class ShoppingCartEmptyFragment extends BaseFragment {

    public ShoppingCartEmptyPresenter presenter;
    public SavingsAndCreditText savingsAndCreditView;
    public View emptyView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shopping_cart_empty;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The holder carries this fragment into the settings injector.
        FragmentHolder holder = new FragmentHolder();
        holder.fragment = this;
        getAlvorioApplication().component.createSettingsInjector(holder).inject(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        savingsAndCreditView = view.findViewById(R.id.savings_and_credit);
        emptyView = view.findViewById(R.id.cart_empty);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads on every start; the views are already found, because onViewCreated runs before
        // onStart.
        presenter.interactor.loadAccounts(presenter);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Ends the load so its result cannot arrive while the fragment is stopped.
        presenter.interactor.unsubscribe();
    }
}
