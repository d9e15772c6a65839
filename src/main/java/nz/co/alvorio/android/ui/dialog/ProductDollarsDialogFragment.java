/*
 * Shows a dialog where the user types a dollar amount for a shop product, checks it, and then adds
 * or updates the product in the shopping cart. onCreate reads the arguments from newInstance and
 * injects the presenter and trackers. onViewCreated wires up the input, the submit button and the
 * error bubble, and onActivityCreated may prefill a suggested amount. Typing enables the button
 * through onTextChanged. The button and the keyboard's Done action both call submitAmount, which
 * either fills the cart and closes the dialog or shows the error bubble.
 */
package nz.co.alvorio.android.ui.dialog;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import annotation.callbacks.DialogView;

import java.text.Format;
import java.util.LinkedList;

import tasks.DismissRunnable;
import nz.co.alvorio.android.R;
import nz.co.alvorio.android.core.MoneyFormats;
import nz.co.alvorio.android.core.ShoppingCart;
import nz.co.alvorio.android.core.UserSession;
import nz.co.alvorio.android.interactor.CartSessionInteractor;
import nz.co.alvorio.android.model.Account;
import nz.co.alvorio.android.model.BillingPeriod;
import nz.co.alvorio.android.model.PeriodList;
import nz.co.alvorio.android.model.Product;
import nz.co.alvorio.android.module.ProductDollarsHolder;
import nz.co.alvorio.android.presenter.ProductDetailPresenter;
import nz.co.alvorio.android.presenter.ProductDollarsPresenter;
import nz.co.alvorio.android.ui.BaseDialogFragment;
import nz.co.alvorio.android.ui.NumberRangeFilter;
import nz.co.alvorio.android.ui.shop.ShopProduct;
import nz.co.alvorio.android.ui.widget.MessageBubble;
import nz.co.alvorio.android.ui.widget.overrides.Button;
import analytics.AnalyticsTracker;

/**
 * A dialog of dollars inputted by the user.
 */
public class ProductDollarsDialogFragment extends BaseDialogFragment implements DialogView,
        View.OnClickListener, TextWatcher, TextView.OnEditorActionListener {

    /**
     * Bundle keys shared by newInstance and onCreate; renaming one without the other loses that
     * argument.
     */
    private static final String ARG_PRODUCT = "arg_product";
    private static final String ARG_UPDATE = "arg_update";

    public ProductDollarsPresenter presenter;
    public AnalyticsTracker cartAnalytics;
    public AnalyticsTracker errorAnalytics;
    public ProductDetailPresenter bubblePresenter;

    public ShopProduct product;
    /**
     * True when the dialog edits a product that is already chosen. It switches the subtitle and
     * the button text, and it suppresses the add-to-cart analytics event.
     */
    public boolean updateMode;

    /**
     * These three views are assigned in onViewCreated and are null before it runs.
     */
    public EditText amountInput;
    public Button submitButton;
    public MessageBubble errorBubble;

    /**
     * Get a new instance of the fragment.
     *
     * @param product the product this fragment is representing
     * @param update whether this is opened in an update mode (instead of buy mode)
     * @return a new instance
     */
    public static ProductDollarsDialogFragment newInstance(ShopProduct product,
            boolean update) {
        // The arguments travel in the Bundle, which the fragment framework keeps when it recreates
        // the fragment, and onCreate reads them back.
        ProductDollarsDialogFragment fragment = new ProductDollarsDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_PRODUCT, product);
        args.putBoolean(ARG_UPDATE, update);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.dialog_product_dollars;
    }

    public final void submitAmount() {
        // An empty field counts as 0, which falls into the error branch below.
        String amountText = amountInput.getText().toString();
        float amount = 0f;
        if (!amountText.isEmpty()) {
            amount = Float.parseFloat(amountText);
        }
        ProductDollarsDialogFragment dialog = presenter.view;
        ShopProduct shopProduct = presenter.product;
        // Accepts an amount above zero that is no larger than the remaining price, if there is
        // one. For example, with a remaining price of 50, an amount of 50 passes, while 50.01 or 0
        // shows the error bubble. A null remaining price means there is no upper limit.
        if (amount > 0.0F && (shopProduct.product.getRemainingPrice() == null
                || amount <= shopProduct.product.getRemainingPrice())) {
            shopProduct.setAmount(amount);
            ShoppingCart cart = presenter.cart;
            // Updating an entry that is already present keeps the same product from being added to
            // the cart twice.
            if (cart.contains(shopProduct)) {
                cart.update(shopProduct);
            } else {
                cart.add(shopProduct);
            }
            if (!dialog.updateMode) {
                dialog.cartAnalytics.trackEvent("Chosen amount added to cart", "Chosen amount added to cart");
            }
            dialog.handler.post(new DismissRunnable(dialog));
            dialog.dismiss();
        } else {
            Product selectedProduct = shopProduct.product;
            // The product counts as partly purchased when its maximum and remaining prices differ.
            // For example, a maximum of 100 and a remaining price of 40 means 60 is already
            // bought, so the message formats 60 and 100 as currency along with the quantity
            // description.
            boolean partlyPurchased = selectedProduct.getMaxPurchasePrice().floatValue()
                    - selectedProduct.getRemainingPrice().floatValue() != 0.0F;
            dialog.errorAnalytics.trackEvent("Display error bubble",
                    "Display error bubble as user input is outside restrictions");
            if (partlyPurchased) {
                Format format = MoneyFormats.CURRENCY;
                Product dialogProduct = dialog.product.product;
                dialog.errorBubble.setHeadingText(dialog.getString(2131886468,
                        format.format(Float.valueOf(dialogProduct.getMaxPurchasePrice().floatValue()
                                - dialogProduct.getRemainingPrice().floatValue())),
                        format.format(dialog.product.product.getMaxPurchasePrice()),
                        dialog.product.product.getMaxQuantityDescription()));
            } else {
                // With nothing bought yet, the message shows only the maximum price and the
                // quantity description.
                dialog.errorBubble.setHeadingText(dialog.getString(2131886491,
                        MoneyFormats.CURRENCY.format(dialog.product.product.getMaxPurchasePrice()),
                        dialog.product.product.getMaxQuantityDescription()));
            }
            dialog.errorBubble.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Asks for the soft keyboard to open together with the dialog.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams
                .SOFT_INPUT_STATE_VISIBLE);

        ShoppingCart cart = presenter.cart;
        ShopProduct shopProduct = presenter.product;
        // A suggestion is computed only for a product that is not yet in the cart; for a product
        // already in the cart, the field is left untouched.
        if (!cart.contains(shopProduct)) {
            // Suggest an amount from the utility dollar balance of the periods with usage
            CartSessionInteractor interactor = presenter.interactor;
            UserSession session = interactor.session;
            PeriodList periods = session.getPeriods();
            double suggestedAmount = 0.0;
            if (periods != null && !periods.isEmpty()) {
                // Starting at the current period, collects consecutive periods whose units used
                // are above zero, stopping at the first period without usage or at the end of the
                // list.
                int index = periods.indexOfCurrentPeriod();
                LinkedList<BillingPeriod> usedPeriods = new LinkedList<>();
                while (index < periods.size() && periods.get(index).getUnitsUsedValue() > 0.0F) {
                    usedPeriods.add((BillingPeriod) periods.get(index));
                    index++;
                }
                Account account = session.getSelectedAccount();
                ShoppingCart sessionCart = interactor.shoppingCart;
                float balance = 0.0F;
                for (BillingPeriod period : usedPeriods) {
                    balance += period.getUtilityDollarBalance();
                }
                // For example, if the shortfall converts to 12.3 product dollars, it is rounded up
                // to 13 and then capped at the remaining price, so a remaining price of 10 gives
                // 10. With no shortfall, the suggestion stays at 0.
                if (sessionCart.calculateShortfall(account, balance) > 0.0F) {
                    double ceil = Math.ceil(ShoppingCart.convertToProductDollars(
                            sessionCart.calculateShortfall(account, balance), account, shopProduct));
                    Product selectedProduct = shopProduct.product;
                    suggestedAmount = selectedProduct.getRemainingPrice() != null
                            ? Math.min(selectedProduct.getRemainingPrice().floatValue(), ceil)
                            : ceil;
                }
            }
            // The suggestion is truncated to a whole number. Setting the text fires onTextChanged,
            // so any value above 0 enables the submit button, while 0 leaves it disabled.
            presenter.view.amountInput.setText(String.valueOf((int) suggestedAmount));
        }
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_close_button:
                presenter.view.dismiss();
                break;
            case R.id.submit_button:
                submitAmount();
                break;
            default:
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        themeId = R.style.ProductSelectDialogTheme;

        product = (ShopProduct) getArguments().getParcelable(ARG_PRODUCT);
        updateMode = getArguments().getBoolean(ARG_UPDATE);

        // Injection fills the public presenter and tracker fields from a holder built with this
        // fragment and its product. Later callbacks use these fields, and the holder needs
        // product, so this step runs after the arguments are read.
        getAlvorioApplication().component
                .plus(new ProductDollarsHolder(this, product))
                .inject(this);
    }

    @Override
    public final boolean onEditorAction(TextView p_view, int p_actionId, KeyEvent p_event) {
        switch (p_actionId) {
            // Done submits only while the button is enabled, so the keyboard follows the same rule
            // as the button. The action is consumed by returning true in either case.
            case EditorInfo.IME_ACTION_DONE:
                if (submitButton.isEnabled()) {
                    submitAmount();
                }
                return true;
            default:
        }
        return false;
    }

    @Override
    public final void onPause() {
        super.onPause();

        // Any pause closes the dialog rather than keeping it for when the user returns.
        dismiss();
    }

    @Override
    public final void onStart() {
        super.onStart();

        // Request focus on the first field
        amountInput.requestFocus();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.dialog_close_button).setOnClickListener(this);

        nz.co.alvorio.android.ui.widget.overrides.TextView titleTextView =
                view.findViewById(R.id.dialog_title_text_view);
        titleTextView.setText(product.product.getName());

        nz.co.alvorio.android.ui.widget.overrides.TextView subtitleTextView =
                view.findViewById(R.id.subtitle_text_view);
        int topupSubtitle = R.string.topup_subtitle_buy;
        if (updateMode) {
            topupSubtitle = R.string.topup_subtitle_update;
        }
        subtitleTextView.setText(topupSubtitle);

        amountInput = view.findViewById(R.id.editText);
        amountInput.addTextChangedListener(this);
        amountInput.setOnEditorActionListener(this);
        amountInput.setFilters(new InputFilter[] { new NumberRangeFilter() });

        submitButton = view.findViewById(R.id.submit_button);
        submitButton.setOnClickListener(this);

        errorBubble = view.findViewById(R.id.no_of_items_error_bubble);

        // The button starts disabled; onTextChanged enables it once a positive amount is entered.
        submitButton.setEnabled(false);

        int buttonText = R.string.product_detail_buy_button;
        if (updateMode) {
            buttonText = R.string.top_up_details_save_action;
        }
        submitButton.setText(buttonText);
    }

    @Override
    public final void afterTextChanged(Editable p_s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence p_s, int p_i, int p_i1, int p_i2) {
    }

    @Override
    public final void onTextChanged(CharSequence p_s, int p_i, int p_i1, int p_i2) {
        String text = p_s.toString();
        // Prefixing "0" lets input that starts with a decimal point parse. A lone "." becomes
        // "0.", which is 0 and keeps the button disabled, while ".5" becomes "0.5" and enables it.
        submitButton.setEnabled(p_s.length() > 0 && Float.parseFloat("0" + text) > 0);
    }

}
