/*
 * A shop list row that shows a product's image, name, value, discount and status, and decides
 * which of its three buttons to show. The constructor injects its dependencies through the
 * application component, handing this view to the injector module, and reads one styled boolean.
 * onFinishInflate finds the child views by id and attaches the click listeners, so setProduct may
 * only run after inflation. setProduct renders into the presenter's item view: status and buttons
 * come first from the got-it and sold-out flags, then from cart membership, purchase eligibility
 * and the session's current billing period.
 */
package nz.co.alvorio.android.ui.widget;

import app.di.AppComponent;

import app.paymentui.AdjustPaymentClickListener;
import app.paymentui.HelpClickListener;
import app.paymentui.ProductItemClickListener;
import app.paymentui.ViewClickListener;

import app.ui.widget.ProductImageCallback;

import app.glide.GlideRequests;

import compat.ColorCompat;

import app.logging.CrashReporter;

import analytics.AnalyticsTracker;

import dates.DateUtils2;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import views.ProductItemView;

import com.bumptech.glide.Glide;
import com.alvorio.android.app.core.ui.ProductItemValueP4;

import java.util.GregorianCalendar;
import java.util.Locale;

import javax.inject.Inject;

import nz.co.alvorio.android.core.MoneyFormats;
import nz.co.alvorio.android.core.AlvorioApplication;
import nz.co.alvorio.android.core.ShoppingCart;
import nz.co.alvorio.android.core.UserSession;
import nz.co.alvorio.android.model.BillingPeriod;
import nz.co.alvorio.android.model.PeriodList;
import nz.co.alvorio.android.model.Product;
import nz.co.alvorio.android.module.ObjectHolder;
import nz.co.alvorio.android.presenter.ProductItemPresenter;
import nz.co.alvorio.android.ui.shop.ShopProduct;
import nz.co.alvorio.android.ui.widget.overrides.TextView;

import styles.Styleables;

/**
 * UI for an item in the shop.
 */
public class ProductItem extends RelativeLayout implements ProductItemView {
    
    /**
     * These stay null until onFinishInflate looks them up by id.
     */
    public Button positiveButton;
    public Button secondaryButton;
    public Button tertiaryButton;
    public ImageView productImage;
    public ViewGroup buttonContainer;
    public TextView nameText;
    public ProductItemValueP4 valueView;
    public ProgressBar progressBar;
    public TextView statusText;
    public TextView discountText;

    /**
     * Set from the first styled attribute in the constructor or by its setter; setProduct reads it
     * to choose the button container's background.
     */
    public boolean showBackgroundWithBorder = false;

    @Inject
    public ShoppingCart shoppingCart;
    @Inject
    public UserSession coreState;
    @Inject
    public CrashReporter settings;
    @Inject
    public AnalyticsTracker tracker;

    @Inject
    public ProductItemPresenter presenter;

    /**
     * Stored by setProductItemListener; the methods shown here never call it directly.
     */
    public ProductItemListener listener;
    /**
     * Replaced by a new ShopProduct on every setProduct call.
     */
    public ShopProduct shopProduct;
    
    public interface ProductItemListener {
        void onDetailsClick(ShopProduct shopProduct);
        void onSoldOutClick(ShopProduct product);
        void onPurchaseClick(ProductItem productItem, ShopProduct shopProduct);
        void onImageClick(View v, ShopProduct shopProduct);
        void onAddClick(ProductItem productItem, ShopProduct shopProduct);
        void onRefresh();
    }

    public ProductItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        AlvorioApplication application = (AlvorioApplication) context.getApplicationContext();
        AppComponent appComponent = application.component;
        // The holder passes this view to the injector module before injection runs.
        ObjectHolder module = new ObjectHolder();
        module.value = this;
        appComponent.createProductItemViewInjector(module).inject(this);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, Styleables.ProductItem);

            // Index 0 is the first entry of the styleable array, and the value defaults to false
            // when the attribute is absent.
            showBackgroundWithBorder = a.getBoolean(0, false);
            // Recycling returns the TypedArray to the framework once the value has been read.
            a.recycle();
            
        }
        
    }
    
    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();

        // The three buttons and the discount text are looked up inside buttonContainer rather than
        // in the whole row.
        buttonContainer = (ViewGroup) findViewById(2131362836);
        productImage    = (ImageView) findViewById(2131362839);
        nameText        = (TextView) findViewById(2131362851);
        valueView       = (ProductItemValueP4) findViewById(2131362853);
        statusText      = (TextView) findViewById(2131362833);
        positiveButton  = (Button) buttonContainer.findViewById(2131362835);
        // The secondary and tertiary buttons start hidden, and setProduct reveals them depending
        // on the product's state.
        secondaryButton = (Button) buttonContainer.findViewById(2131362834); secondaryButton.setVisibility(View.GONE);
        tertiaryButton  = (Button) buttonContainer.findViewById(2131362837); tertiaryButton.setVisibility(View.GONE);
        progressBar     = (ProgressBar) findViewById(2131362840);
        discountText    = (TextView) buttonContainer.findViewById(2131362844);

        // The spinner is tinted by multiplying its indeterminate drawable with a colour resource.
        progressBar.getIndeterminateDrawable().setColorFilter(
                ColorCompat.getColor(getContext(), 2131099664),
                PorterDuff.Mode.MULTIPLY);
        
        // Each of the four listeners receives this view and the constant 1.
        productImage.setOnClickListener(new ViewClickListener(this, 1));
        positiveButton.setOnClickListener(new AdjustPaymentClickListener(this,  1));
        tertiaryButton.setOnClickListener(new HelpClickListener(this, 1));
        secondaryButton.setOnClickListener(new ProductItemClickListener(this,  1));
    }

    public void setShowBackgroundWithBorder(boolean show) {
        showBackgroundWithBorder = show;
    }
    
    public void setProductItemListener(ProductItemListener listener) {
        this.listener = listener;
    }

    /**
     * The status block sets button visibility first, and the cart block below can override it. For
     * example, a got-it product that is already in the cart has its secondary button hidden by the
     * status block and shown again by the cart block.
     */
    public final void setProduct(Product product, boolean useGif) {
        product.getName();
        shopProduct = new ShopProduct(product);

        ProductItemPresenter presenter = this.presenter;
        ProductItem item = presenter.item;

        // Resource 0 clears any background.
        item.buttonContainer.setBackgroundResource(item.showBackgroundWithBorder ? 2131231289 : 0);

        // Image.
        String imageUrl;
        // The secondary image URL is used only when the product has a GIF and the caller asks for
        // one.
        if (product.hasGifImage() && useGif) {
            imageUrl = product.getSecondaryImageUrl();
        } else {
            imageUrl = product.getImageUrl();
        }
        
        // The spinner is shown before the image request starts, and the request listener is given
        // the item.
        item.progressBar.setVisibility(VISIBLE);
        
        ((GlideRequests) Glide.with(item)).asDrawable().load(imageUrl)
        .listener(new ProductImageCallback(item)).into(item.productImage);

        final String name = product.getName();
        item.nameText.setText(name);
        
        item.valueView.setProduct(shopProduct);

        // Sold out or got it status cases
        if (product.isGotIt()) {
            item.positiveButton.setVisibility(View.GONE);
            item.secondaryButton.setVisibility(View.GONE);
            item.statusText.setVisibility(View.VISIBLE);
            
            // Without a next available date the status is a fixed string; otherwise it depends on
            // the number of days until that date.
            if(product.getNextAvailableDate() == null){
                item.statusText.setText(item.getResources().getString(2131887280));
            } else {
                // The day count runs from now to the next available date. A count of 0 gets its
                // own string, and any other count, such as 3, goes to setGetItInTheFuture for a
                // plural message.
                int numDays = DateUtils2.daysBetween(new GregorianCalendar(Locale.ENGLISH).getTime(), product.getNextAvailableDate());
                if (numDays == 0) {
                    item.statusText.setText(item.getResources().getString(2131886965));
                } else {
                    item.setGetItInTheFuture(numDays);
                }
            }
        } else if (product.isSoldOut()) {
            // A sold-out product hides its buttons and its status text.
            item.positiveButton.setVisibility(View.GONE);
            item.secondaryButton.setVisibility(View.GONE);
            item.statusText.setVisibility(View.GONE);
        } else {
            item.positiveButton.setVisibility(View.VISIBLE);
            item.secondaryButton.setVisibility(View.VISIBLE);
            item.statusText.setVisibility(View.GONE);
        }

        // Discount details
        if (product.isDisplayPercentageDiscount()) {

            float pct = product.getPercentageDiscount();
            // The pattern groups thousands and keeps at most two decimals: 12.5 gives "12.5", 20.0
            // gives "20" and 1234.567 gives "1,234.57".
            String amountString = new java.text.DecimalFormat("#,##0.##").format(pct);

            // The formatted amount fills the string's format argument, and Html.fromHtml turns the
            // markup into spans.
            String discountStr = item.getResources().getString(2131886913, amountString);
            Spanned discountStrFormatted = Html.fromHtml(discountStr);

            item.discountText.setText(discountStrFormatted);
            item.discountText.setVisibility(View.VISIBLE); 
        } else {
            // INVISIBLE keeps the discount text's space in the layout, which GONE would not.
            item.discountText.setVisibility(View.INVISIBLE);
        }

        // Buttons depending on the cart and the current period
        UserSession session = presenter.session;
        ShoppingCart cart = session.getShoppingCart();
        // This stays null unless the product is purchasable and the session has a period list with
        // a current period.
        BillingPeriod period = null;
        if (shopProduct == null) {
            item.positiveButton.setVisibility(View.INVISIBLE);
            item.secondaryButton.setVisibility(View.GONE);
            item.tertiaryButton.setVisibility(View.GONE);
        } else if (cart.contains(shopProduct)) {
            item.positiveButton.setText(2131886264);
            item.secondaryButton.setVisibility(View.VISIBLE);
            item.tertiaryButton.setVisibility(View.GONE);
        } else if (shopProduct.canPurchase()) {
            PeriodList periods = session.getPeriods();
            if (periods != null) {
                period = periods.currentPeriod();
            }
            double amountDue;
            if (period != null) {
                // The amount due comes from the account and the period's utility dollar balance.
                // Without a period it is 0, so the auto-purchase case below cannot match.
                amountDue = cart.getAmountDue(session.getAccount(), period.getUtilityDollarBalance());
            } else {
                amountDue = 0.0;
            }
            Float remainingValue = shopProduct.product.getRemainingValue();
            // Example: with an auto-purchase pending, an amount due of 30 and a remaining value of
            // 50, only the tertiary button shows. With a remaining value of 20 the normal purchase
            // label shows. A null remaining value puts no limit on the amount due.
            if (period != null && period.isAutoPurchasePending() && amountDue > 0.0
                    && (remainingValue == null || amountDue <= remainingValue.floatValue())) {
                item.positiveButton.setVisibility(View.GONE);
                item.secondaryButton.setVisibility(View.GONE);
                item.tertiaryButton.setVisibility(View.VISIBLE);
            } else {
                item.positiveButton.setText(2131886301);
                item.secondaryButton.setVisibility(View.GONE);
                item.tertiaryButton.setVisibility(View.GONE);
            }
        } else {
            // For a product that is neither in the cart nor purchasable, only the positive button
            // keeps a role, with a third label.
            item.positiveButton.setText(2131886147);
            item.secondaryButton.setVisibility(View.GONE);
            item.tertiaryButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void setGetItInTheFuture(int numDays) {
        // The count both picks the plural form and fills the format argument, so 1 and 5 can
        // produce differently worded messages. Visibility is not changed here; setProduct makes
        // statusText visible before calling this.
        String status = getResources().getQuantityString(2131755031, numDays, Integer.valueOf(numDays)); 
        CharSequence statusSpanned = Html.fromHtml(status);
        statusText.setText(statusSpanned);

    }
    
    public void setPositiveButtonEnabled(boolean isEnabled) {
        positiveButton.setEnabled(isEnabled);
    }
    
    public Point getImageCoords() {
        int[] buttonLoc  = new int[2];
        // Returns the image's top-left corner in window coordinates, not in this row's
        // coordinates.
        productImage.getLocationInWindow(buttonLoc);
        return new Point(buttonLoc[0], buttonLoc[1]);
    }
    
}
