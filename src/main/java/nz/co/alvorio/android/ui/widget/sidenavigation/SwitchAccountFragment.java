/*
 * Lists the current customer's accounts that have open properties, so that the hosting activity
 * can pick one. onAttach requires the host to implement AccountSelectionListener. onCreate injects
 * the presenter through a module that holds this fragment. onViewCreated treats the root view as
 * the list, and each onStart rebuilds the adapter from the session. The selection type comes from
 * the fragment arguments, and each row passes a pick on to the host listener.
 */
package nz.co.alvorio.android.ui.widget.sidenavigation;

import app.di.AppComponent;

import app.ui.sidenav.AccountSelectionListener;
import app.ui.sidenav.AccountsAdapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import javax.inject.Inject;

import nz.co.alvorio.android.R;
import nz.co.alvorio.android.core.UserSession;
import nz.co.alvorio.android.model.Account;
import nz.co.alvorio.android.model.Customer;
import nz.co.alvorio.android.presenter.SwitchAccountPresenter;
import nz.co.alvorio.android.ui.BaseActivity;
import nz.co.alvorio.android.ui.BaseFragment;

import modules.SwitchAccountModule;

public class SwitchAccountFragment extends BaseFragment {

    @Inject public SwitchAccountPresenter presenter;

    public RecyclerView accountList;

    public AccountSelectionListener listener;

    @Override public final void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener fails at once, with a ClassCastException
        // naming the host class.
        if (context instanceof AccountSelectionListener) {
            listener = (AccountSelectionListener) context;
        } else {
            throw new ClassCastException(context.getClass().getSimpleName() + " must implement " + AccountSelectionListener.class.getSimpleName());
        }
    }

    @Override public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppComponent component = getAlvorioApplication().component;
        SwitchAccountModule module = new SwitchAccountModule();
        module.fragment = this;
        // presenter is set only by this inject call, and onStart relies on it.
        component.createMeterReadingDataInjector(module).inject(this);
    }

    @Override public final int getLayoutId() {
        return R.layout.fragment_switch_account;
    }

    @Override public final void onViewCreated(View view, Bundle savedInstanceState) {
        isViewCreated = true;
        // The layout's root view must itself be a RecyclerView, or this cast throws.
        accountList = (RecyclerView) view;
        accountList.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override public final void onStart() {
        super.onStart();
        UserSession session = presenter.session;
        Customer customer = session.getCustomer();
        SwitchAccountFragment view = presenter.view;
        // Without a customer, the host activity, cast to BaseActivity, is told through
        // onCustomerMissing. Nothing happens if the fragment is no longer attached.
        if (customer == null) {
            if (view.getActivity() != null) {
                ((BaseActivity) view.getActivity()).onCustomerMissing();
            }
        } else {
            Customer currentCustomer = session.getCustomer();
            List<Account> accounts = session.getCustomer().getAccountsWithOpenProperties();
            String selectedAccountNumber = session.getSelectedAccountNumber();
            // Arguments must be set on the fragment. A missing key gives selection type 0.
            int selectionType = view.getArguments().getInt("EXTRA_SELECTION_TYPE", 0);
            // A new adapter on each start picks up changes to the session made while the fragment
            // was stopped.
            view.accountList.setAdapter(new AccountsAdapter(currentCustomer, accounts, selectedAccountNumber, selectionType, view.listener));
        }
    }
}
