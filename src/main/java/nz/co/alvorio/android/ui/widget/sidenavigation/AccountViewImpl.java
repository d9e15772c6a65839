/*
 * Shows one account row in the side navigation, with a nested list of that account's open
 * properties. onFinishInflate looks up and caches the child views and sets up the nested list.
 * initialise fills the name, type, balance, status and number from the account field and marks the
 * row when it is the selected account. The caller sets account, layoutStyle and listener as public
 * fields before initialise. A tap reports either the account or its default property to the
 * listener.
 */
package nz.co.alvorio.android.ui.widget.sidenavigation;

import app.ui.widget.DividerDecoration;

import app.ui.sidenav.AccountPresenter;
import app.ui.sidenav.AccountSelectionListener;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import nz.co.alvorio.android.R;
import nz.co.alvorio.android.model.Account;
import nz.co.alvorio.android.model.Customer;
import nz.co.alvorio.android.model.Property;
import nz.co.alvorio.android.util.AmountFormatter;
import app.alerts.PropertyAdapter;
import java.util.List;
import nz.co.alvorio.android.ui.widget.DisabledRecyclerView;

public class AccountViewImpl extends LinearLayout {

    /**
     * The layoutStyle value that makes a tap select the account. It also makes the adapter's last
     * argument false.
     */
    public static final int DEFAULT_STATE = 0;

    public AccountPresenter presenter;

    public DisabledRecyclerView accountList;
    public View accountListContainer;


    public Account account;

    public TextView nameText;
    public TextView typeText;
    public TextView balanceText;
    public TextView statusText;

    public View divider;
    public TextView detailText;

    public int selectedPosition;
    public AccountSelectionListener listener;
    public View selectedIndicator;
    public int layoutStyle;

    public AccountViewImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();

        // Runs only after the layout's children exist. Every field found here is null until then,
        // so initialise must not be called before inflation finishes.
        accountList = (DisabledRecyclerView) findViewById(R.id.drawer_account_recyclerview);
        accountList.setLayoutManager(new LinearLayoutManager(getContext()));
        accountList.addItemDecoration(new DividerDecoration(getContext(), true));
        accountListContainer = findViewById(R.id.drawerAccountListContainer);

        nameText = (TextView) findViewById(R.id.drawerAccountNameText);
        typeText = (TextView) findViewById(R.id.drawerAccountTypeText);
        balanceText = (TextView) findViewById(R.id.drawerAccountBalanceText);
        statusText = (TextView) findViewById(R.id.drawerAccountStatusText);
        divider = findViewById(R.id.drawerDividerLine);
        detailText = (TextView) findViewById(R.id.drawerAccountDetailText);
        selectedIndicator = findViewById(R.id.drawerAccountSelected);
    }

    /**
     * Binds account, layoutStyle and listener (set before this call) and lists the account's open
     * properties. A tap on style 0 switches to the account; any other style picks its default property.
     */
    public final void initialise(Customer customer, String selectedAccountNumber) {
        nameText.setText(account.getAccountName());
        typeText.setText(account.getType());
        balanceText.setText(AmountFormatter.formatAmount((float) account.getBalance()));
        statusText.setText(account.getPowerCopy());
        detailText.setText(account.getAccountNumber());
        // The indicator shows only on an exact string match. A null selectedAccountNumber leaves
        // it hidden, but the account's own number must be non-null.
        selectedIndicator.setVisibility(account.getAccountNumber().equals(selectedAccountNumber) ? VISIBLE : GONE);
        List<Property> properties = account.getOpenProperties();
        // The adapter's final flag is true whenever layoutStyle is not DEFAULT_STATE, which ties
        // how the properties are listed to the same style that decides the tap behaviour.
        accountList.setAdapter(new PropertyAdapter(properties, null, null, false, null, false, customer, layoutStyle != DEFAULT_STATE));
        // Setting the listener again replaces the earlier one, so repeated initialise calls leave
        // a single handler. layoutStyle is read when the tap happens, not when the row is bound.
        setOnClickListener(v -> {
            if (layoutStyle == DEFAULT_STATE) listener.onAccountSelected(account);
            else listener.onPropertySelected(account.getDefaultProperty());
        });
    }
}
