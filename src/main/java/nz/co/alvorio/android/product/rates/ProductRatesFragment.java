/*
 * Displays a product's rates screen: dependencies are injected when the fragment attaches, view
 * references are found in onViewCreated, and onStart either hides the whole view or starts a rates
 * load through the presenter's interactor. The presenter is the hub: onStart and the retry click
 * act on the fragment it holds in presenter.fragment, read the user session from it, and start
 * loads whose subscription is kept on the interactor. onStop cancels that subscription, so a load
 * started in onStart or by retry lives only until the fragment stops. The product id survives
 * recreation through the saved-state bundle.
 */
package nz.co.alvorio.android.product.rates;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import javax.inject.Inject;

import nz.co.alvorio.android.R;
import nz.co.alvorio.android.core.AlvorioApplication;
import nz.co.alvorio.android.core.UserSession;
import nz.co.alvorio.android.interactor.ProductRatesInteractor;
import nz.co.alvorio.android.interactor.ProductRatesSubscriber;
import nz.co.alvorio.android.model.Account;
import nz.co.alvorio.android.ui.BaseFragment;
import nz.co.alvorio.android.ui.widget.overrides.TextView;

import productrates.ProductRatesPresenter;

/**
 * Shows the rates of a product and lets the user retry loading them.
 */
public class ProductRatesFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Bundle key under which onSaveInstanceState writes productId and onCreate reads it back.
     */
    public static final String STATE_PRODUCT_ID = "state_product_id";

    /**
     * Set by the application component in onAttach, so it is null before attach and must not be
     * used earlier.
     */
    @Inject public ProductRatesPresenter presenter;
    /**
     * Holds the int default 0 unless restored from saved state in onCreate or assigned by outside
     * code before a load starts.
     */
    public int productId;
    public View emptyView;
    public ProgressBar progressBar;
    public LinearLayout ratesContainer;
    public View errorView;
    public TextView headingText;
    public TextView rateDetailText;
    public View footer;
    public TextView powerCopyText;

    @Override
    public final int getLayoutId() {
        return R.layout.product_rates_fragment;
    }

    @Override
    public final void onClick(View v) {
        // Only the retry button is wired to this listener in onViewCreated, but the id check keeps
        // other views from triggering a load.
        if (v.getId() == R.id.retry_button) {
            ProductRatesPresenter presenter = this.presenter;
            int productId = this.productId;
            // The presenter's fragment is used instead of this, so the presenter must already hold
            // this fragment.
            ProductRatesFragment fragment = presenter.fragment;
            // Hiding the error and showing the spinner before the call gives feedback while the
            // request is in flight.
            fragment.errorView.setVisibility(View.GONE);
            fragment.progressBar.setVisibility(View.VISIBLE);
            String accountNumber = presenter.session.getAccountNumber();
            ProductRatesInteractor interactor = presenter.interactor;
            // The new subscription goes into interactor.subscription, where onStop finds it to
            // cancel.
            interactor.subscription = interactor.repository.loadProductRates(accountNumber, productId).subscribe(new ProductRatesSubscriber(presenter));
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        boolean debug = AlvorioApplication.DEBUG;

        ((AlvorioApplication) context.getApplicationContext()).component.inject(this);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On a fresh start there is no bundle and productId keeps its current value.
        if (savedInstanceState != null) {
            productId = savedInstanceState.getInt(STATE_PRODUCT_ID);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        isViewCreated = true;

        progressBar = (ProgressBar) view.findViewById(R.id.progress);
        // Tints the spinner's indeterminate drawable with a colour resource using MULTIPLY, which
        // blends the colour into the drawable's existing pixels.
        progressBar.getIndeterminateDrawable()
                .setColorFilter(ContextCompat.getColor(view.getContext(), 2131099664), PorterDuff.Mode.MULTIPLY);

        emptyView = view.findViewById(R.id.disconnected);
        ratesContainer = (LinearLayout) view.findViewById(R.id.product_rates_container);
        errorView = view.findViewById(R.id.error_text);

        View retryView = view.findViewById(R.id.retry_button);
        // Clicks on retry come back to onClick, which reloads the rates.
        retryView.setOnClickListener(this);

        headingText = (TextView) view.findViewById(R.id.switch_prompt_text_seccond);

        footer = view.findViewById(R.id.product_rates_footer);
        rateDetailText = (TextView) view.findViewById(R.id.product_rate_link);
        powerCopyText = (TextView) view.findViewById(R.id.powercopy_text);
    }

    @Override
    public final void onStart() {
        super.onStart();
        ProductRatesPresenter presenter = this.presenter;
        int productId = this.productId;
        ProductRatesFragment fragment = presenter.fragment;
        // The spinner starts hidden and is shown again only when a load is started below.
        fragment.progressBar.setVisibility(View.GONE);
        UserSession session = presenter.session;
        // When the session hides product rates, the fragment's root view is hidden and no load
        // runs; getView can be null if the view was never created.
        if (session.hideProductRates) {
            if (fragment.getView() != null) {
                fragment.getView().setVisibility(View.GONE);
            }
        } else if (presenter.items == null) {
            // Nothing loaded yet, fetch the rates
            fragment.progressBar.setVisibility(View.VISIBLE);
            ProductRatesInteractor interactor = presenter.interactor;
            String accountNumber = session.getAccountNumber();
            interactor.subscription = interactor.repository.loadProductRates(accountNumber, productId).subscribe(new ProductRatesSubscriber(presenter));
        }
        // Runs in every branch, even when the view is hidden, so session.getAccount must return an
        // account here.
        Account account = session.getAccount();
        String rateLabel = presenter.accountFormatter.format(account);
        String powerCopy = account.getPowerCopy();
        String powerCopyAcronym = account.getPowerCopyAcronym();
        String label = fragment.getString(2131886887);
        String description = fragment.getString(2131886886);
        // With label A, description B, acronym C and power copy D, the text renders as bold A,
        // then " - B, ", then bold C, then " - D".
        fragment.powerCopyText.setText(Html.fromHtml("<b>" + label + "</b> - " + description + ", <b>" + powerCopyAcronym + "</b> - "
                + powerCopy));
        // Fills the detail link from a format string, using the account label produced by the
        // presenter's formatter.
        fragment.rateDetailText.setText(fragment.getString(2131886891, rateLabel));
    }

    @Override
    public final void onStop() {
        super.onStop();
        ProductRatesInteractor interactor = presenter.interactor;
        // Expects interactor.subscription to have been set by an earlier load and cancels it only
        // if it is still active.
        if (!interactor.subscription.isUnsubscribed()) {
            interactor.subscription.unsubscribe();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with onCreate, which reads the same key back after recreation.
        outState.putInt(STATE_PRODUCT_ID, productId);
    }
}
