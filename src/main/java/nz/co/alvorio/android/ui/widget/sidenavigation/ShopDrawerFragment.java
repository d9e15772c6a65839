/*
 * Drives the shopping drawer, which swaps three child cart fragments (empty, cart, results) in one
 * container, shows a message bubble, and shows a balance box. onAttach injects the presenter,
 * session and tracker. onViewCreated caches views, onActivityCreated creates the child fragments
 * and shows the empty cart, and onStart and onStop pair bus registration with the cart fragment's
 * back-reference. refreshCart maps the cart's checkout state to a child fragment and then sets the
 * balance text, background and visibility. It reaches those views through presenter.view.
 */
package nz.co.alvorio.android.ui.widget.sidenavigation;

import analytics.AnalyticsTracker;

import app.ui.sidenav.ShopDrawerView;
import app.ui.sidenav.RadioCheckedChangeListener;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import javax.inject.Inject;

import nz.co.alvorio.android.R;
import nz.co.alvorio.android.core.MoneyFormats;
import nz.co.alvorio.android.core.AlvorioApplication;
import nz.co.alvorio.android.core.ShoppingCart;
import nz.co.alvorio.android.core.UserSession;
import nz.co.alvorio.android.model.Account;
import nz.co.alvorio.android.module.ShopDrawerFragmentModule;
import nz.co.alvorio.android.presenter.ShopDrawerPresenter;
import nz.co.alvorio.android.ui.shop.ShoppingCartEmptyFragment;
import nz.co.alvorio.android.ui.shop.ShoppingCartFragment;
import nz.co.alvorio.android.ui.shop.ShoppingCartResultsFragment;
import nz.co.alvorio.android.ui.widget.MessageBubble;
import nz.co.alvorio.android.ui.widget.overrides.TextView;
import nz.co.alvorio.android.util.ViewPaddingUtils;

import util.StringUtils;

public class ShopDrawerFragment extends Fragment implements ShopDrawerView {

    /**
     * Injected in onAttach, so these are null before attachment.
     */
    @Inject public ShopDrawerPresenter presenter;
    @Inject public UserSession session;

    @Inject public AnalyticsTracker tracker;

    /**
     * Created in setupFragments. refreshCart compares these exact instances, so they must stay the
     * ones placed in the container.
     */
    public ShoppingCartEmptyFragment emptyCartFragment;
    public ShoppingCartFragment cartFragment;
    public ShoppingCartResultsFragment cartResultsFragment;

    public MessageBubble messageBubble;
    public View messageContainer;
    public TextView headingText;

    public LinearLayout balanceContainer;
    public TextView balanceText;
    public TextView creditText;
    public RadioGroup radioGroup;

    @Override
    public final void showMessage(String title, String text, boolean isWarning) {
        if (StringUtils.isEmpty(title)) {
            return;
        }

        messageBubble.setHeadingText(title);
        messageBubble.setIsWarning(isWarning);
        headingText.setText(text);

        ViewPaddingUtils.setVisibilityAll(StringUtils.isNotEmpty(text), headingText);
        messageContainer.setVisibility(View.VISIBLE);
    }

    /**
     * A payment is starting: the message above the cart no longer applies.
     */
    @Override
    public final void onPayTapped() {
        hideMessage();
    }

    @Override
    public final void hideMessage() {
        messageContainer.setVisibility(View.GONE);
    }

    /**
     * Runs from onActivityCreated, which comes before onStart, so cartFragment is set by the time
     * onStart gives it a back-reference. Each call makes new child instances.
     */
    private void setupFragments() {
        emptyCartFragment = new ShoppingCartEmptyFragment();
        cartFragment = new ShoppingCartFragment();
        cartResultsFragment = new ShoppingCartResultsFragment();

        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.drawerFragmentContainer, emptyCartFragment, null);
        transaction.commit();
    }

    public final void refreshCart(ShoppingCart shoppingCart, boolean isShoppingCartPage) {
        Account account = session.getSelectedAccount();
        // With no selected account the drawer is left unchanged.
        if (account == null) {
            return;
        }
        // The flag is true only while checking out with a balance of -1 or less, so a balance of
        // -0.5 during checkout passes false. Modes 0, 1 and 2 choose the empty, cart and results
        // fragments. Any other mode chooses none, and no swap happens.
        int cartMode = shoppingCart.getCheckoutState(shoppingCart.checkingOut && (account.getBalance() <= -1));

        Fragment destinationFragment = null;
        switch (cartMode) {
            case 0:
                destinationFragment = emptyCartFragment;
                break;
            case 1:
                destinationFragment = cartFragment;
                break;
            case 2:
                destinationFragment = cartResultsFragment;
                break;
            default:
                destinationFragment = null;
        }

        FragmentManager emptyManager = getChildFragmentManager();
        // Flushes earlier commits, such as the first one from setupFragments, so that isAdded
        // reflects the real state. A still-pending replace would otherwise read as not added and
        // be committed again.
        emptyManager.executePendingTransactions();

        if (destinationFragment != null && !destinationFragment.isAdded()) {
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.drawerFragmentContainer, destinationFragment, null);
            // The swap is allowed even after state has been saved, at the cost of possibly losing
            // it on restore. The message is hidden only when a swap actually happens.
            fragmentTransaction.commitAllowingStateLoss();
            hideMessage();
        }

        // The replace above has not run yet, so cartFragment can still report added while being
        // swapped out. Its terms option is hidden whenever it is not the destination.
        if (cartFragment.isAdded()) {
            if (destinationFragment != cartFragment) {
                cartFragment.hideTermsOption();
            }
            if (!isShoppingCartPage) {
                cartFragment.refreshTotal();
            }
        }

        double accountBalance = account.getBalance();
        boolean isOwing = account.isOwing();
        ShopDrawerFragment view = presenter.view;
        int stringId;


        // Owing and in-credit both format the absolute balance, so -23.4 is formatted as 23.4.
        // Only the owing case shows the credit text and the clear-balance radio group, and it uses
        // the top-up background.
        if (isOwing) {
            stringId = R.string.top_menu_overlay_account_balance_owing;
            String formattedBalance = MoneyFormats.DECIMAL_CURRENCY.format(Math.abs(accountBalance));
            view.balanceText.setFormattedText(stringId, formattedBalance);
            view.creditText.setVisibility(View.VISIBLE);
            view.radioGroup.setVisibility(View.VISIBLE);
            view.balanceContainer.setBackgroundResource(R.drawable.drawer_topup_requirement_box);
            view.balanceContainer.setVisibility(View.VISIBLE);
        } else if (account.isInCredit()) {
            stringId = R.string.top_menu_overlay_account_balance_credit;
            String formattedBalance = MoneyFormats.DECIMAL_CURRENCY.format(Math.abs(accountBalance));
            view.balanceText.setFormattedText(stringId, formattedBalance);
            view.creditText.setVisibility(View.GONE);
            view.radioGroup.setVisibility(View.GONE);
            view.balanceContainer.setBackgroundResource(R.drawable.drawer_requirement_box);
            view.balanceContainer.setVisibility(View.VISIBLE);
        } else {
            view.balanceContainer.setVisibility(View.GONE);
        }
        // Overrides the visibility set above, while the text and background stay. Mode 0 shows the
        // box only at -1 or below, so -0.5 hides it. Mode 1 shows it for any non-zero balance, and
        // every other mode hides it.
        switch (cartMode) {
            case 0:
                int visibility = accountBalance <= -1 ? View.VISIBLE : View.GONE;
                view.balanceContainer.setVisibility(visibility);
                break;
            case 1:
                visibility = (accountBalance > 0 || accountBalance < 0) ? View.VISIBLE : View.GONE;
                view.balanceContainer.setVisibility(visibility);
                break;
            default:
                view.balanceContainer.setVisibility(View.GONE);
                break;
        }

        FragmentManager fragmentManager = getChildFragmentManager();
        // Runs the replace committed above before returning, so later isAdded checks see the new
        // fragment.
        fragmentManager.executePendingTransactions();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached here, because the fragment manager adds the returned view to the container
        // itself.
        return inflater.inflate(R.layout.fragment_overlay, container, false);
    }

    @Override public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupFragments();
    }

    @Override public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        messageBubble = (MessageBubble) view.findViewById(R.id.messageBubble);
        headingText = (TextView) view.findViewById(R.id.shopHintHeadingText);

        messageContainer = view.findViewById(R.id.drawerMessageContainer);
        balanceContainer = (LinearLayout) view.findViewById(R.id.drawerMessageBalanceContainer);
        balanceText = (TextView) view.findViewById(R.id.drawerMessageBalanceText);
        creditText = (TextView) view.findViewById(R.id.drawerMessageBalanceAdequateText);

        radioGroup = (RadioGroup) view.findViewById(R.id.clearBalanceRadioGroup);

        // The listener is given this fragment, so radio changes can reach the drawer.
        radioGroup.setOnCheckedChangeListener(new RadioCheckedChangeListener(this));
    }

    @Override public final void onAttach(Context context) {
        super.onAttach(context);
        ((AlvorioApplication) context.getApplicationContext()).component.shopDrawerComponent(new ShopDrawerFragmentModule(this)).inject(this);
    }

    @Override public final void onDetach() {
        super.onDetach();
        // Clears the shared cart's paused flag when the drawer leaves its host.
        session.getShoppingCart().paused = false;
    }

    @Override public final void onStart() {
        super.onStart();
        // The presenter gets bus events and the cart fragment holds a link back to this drawer
        // only between onStart and onStop, which undo both.
        presenter.bus.register(presenter);
        cartFragment.drawerFragment = this;
    }

    @Override public final void onStop() {
        super.onStop();
        presenter.bus.unregister(presenter);
        cartFragment.drawerFragment = null;
    }
}
