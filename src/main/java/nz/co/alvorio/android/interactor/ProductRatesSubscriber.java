/*
 * Renders a ConsumerProductRates array into the ProductRatesFragment of the presenter behind the
 * listener, which must be a ProductRatesPresenter. onNext stores the items, rebuilds the rate
 * container with one inflated ProductRatesItemView per item, shows the footer if any rate has more
 * than one inclusive value, and sets the heading from the selected account's type. onError swaps
 * the progress bar for the error view.
 */
package nz.co.alvorio.android.interactor;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import nz.co.alvorio.android.R;
import nz.co.alvorio.android.core.AlvorioApplication;
import nz.co.alvorio.android.model.Account;
import nz.co.alvorio.android.model.ChargeableRate;
import nz.co.alvorio.android.model.ConsumerProductRates;
import nz.co.alvorio.android.model.Rate;
import nz.co.alvorio.android.product.rates.ProductRatesFragment;
import nz.co.alvorio.android.ui.widget.overrides.TextView;
import productrates.ProductRatesItemView;
import productrates.ProductRatesPresenter;
import rx.Observer;

public final class ProductRatesSubscriber implements Observer<ConsumerProductRates[]> {
    public final ProductRatesInteractor.ProductRatesListener listener;

    public ProductRatesSubscriber(ProductRatesInteractor.ProductRatesListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e2) {
        ProductRatesPresenter presenter = (ProductRatesPresenter) this.listener;
        ProductRatesFragment fragment = presenter.fragment;
        fragment.progressBar.setVisibility(View.GONE);
        fragment.errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNext(ConsumerProductRates[] items) {
        ProductRatesPresenter presenter = (ProductRatesPresenter) this.listener;
        presenter.items = items;
        // The selected account must be non-null; its power acronym and its type are both read
        // below.
        Account curAccount = presenter.session.getSelectedAccount();
        ProductRatesFragment fragment = presenter.fragment;
        fragment.progressBar.setVisibility(View.GONE);
        String powerCopy = curAccount.getPowerCopyAcronym();
        fragment.emptyView.setVisibility(View.VISIBLE);
        // Clearing first stops a repeated emission from stacking duplicate item views.
        fragment.ratesContainer.removeAllViews();

        for (ConsumerProductRates item : items) {
            Context activity = fragment.getActivity();
            ProductRatesItemView itemView = new ProductRatesItemView(activity);
            Resources resources = itemView.getResources();
            int padding = resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin);
            // Each item fills the container width and is separated from the next by a bottom
            // margin equal to its padding.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(0, 0, 0, padding);
            itemView.setPadding(padding, padding, padding, padding);
            itemView.setLayoutParams(layoutParams);
            itemView.setOrientation(LinearLayout.VERTICAL);
            itemView.setBackgroundResource(2131230954);
            LayoutInflater inflater = LayoutInflater.from(activity);
            // Attaching to itemView makes the item layout its child; the injection and
            // findViewById calls that follow need those children and so must come after.
            inflater.inflate(R.layout.item_product_rate, itemView, true);
            ((AlvorioApplication) activity.getApplicationContext()).component.inject(itemView);
            itemView.titleText = (TextView) itemView.findViewById(R.id.title_text);
            itemView.ratesLayout = (LinearLayout) itemView.findViewById(R.id.rates_layout);
            itemView.descriptionText = (TextView) itemView.findViewById(R.id.description_text);
            itemView.setConsumerProductRates(item);
            itemView.setRatesAcronym(powerCopy);
            fragment.ratesContainer.addView(itemView);
        }

        // The footer is only ever shown here, never hidden: for example a single rate with two
        // inclusive values makes it visible, and it stays so until something else hides it.
        for (ConsumerProductRates it : items) {
            for (ChargeableRate itChargeableRate : it.getProductRates().getChargeableRates())
                for (Rate itRate : itChargeableRate.getRates())
                    if (itRate.getInclusive().length > 1) {
                        fragment.footer.setVisibility(View.VISIBLE);
                    }
        }

        String cAccount = curAccount.getType();
        // The account type fills the heading's format argument.
        fragment.headingText.setHtmlTextFromResource(R.string.current_product_heading, cAccount);
    }
}
