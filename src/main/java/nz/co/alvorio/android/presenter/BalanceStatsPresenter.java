/*
 * Fills the dashboard balance card when a billing data event arrives, and refreshes the offers
 * list on cart events; EventBus calls both @Subscribe methods once this object is registered.
 * Closed periods, and any account whose experience is not shopper, get the spending summary. An
 * open period on a shopper account instead gets a list of products to offer. Those are picked by
 * whether the period is later than the last credited one and by future-pack start dates, and the
 * card switches to the offers views.
 */
package nz.co.alvorio.android.presenter;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import app.results.BillingData;
import app.results.CartItem;
import nz.co.alvorio.android.core.MoneyFormats;
import nz.co.alvorio.android.core.UserSession;
import nz.co.alvorio.android.model.AccountModel;
import nz.co.alvorio.android.model.BillingPeriod;
import nz.co.alvorio.android.model.PeriodList;
import nz.co.alvorio.android.model.Product;
import nz.co.alvorio.android.ui.dashboard.BalanceStatsP4Fragment;
import nz.co.alvorio.android.ui.dashboard.PeriodData;
import offers.OffersAdapter;
import app.crypto.BillingUnitFormatter;

public final class BalanceStatsPresenter {
    public final BalanceStatsP4Fragment fragment;
    public final UserSession session;
    public final EventBus bus;
    public final BillingUnitFormatter labeler;

    public BalanceStatsPresenter(BalanceStatsP4Fragment fragment, EventBus bus, UserSession session, BillingUnitFormatter labeler) {
        this.fragment = fragment;
        this.bus = bus;
        this.session = session;
        this.labeler = labeler;
    }

    @Subscribe
    public void onEvent(BillingData data) {
        boolean isLaterPeriod = true;
        BillingPeriod period = data.billingPeriod;
        boolean isClosed = period.isClosed();
        BalanceStatsP4Fragment fragment = this.fragment;
        AccountModel account = data.account;
        if (isClosed || !account.getExperience().equals("shopper")) {
            if (period.isClosed()) {
                fragment.titleText.setText(2131886226);
            } else {
                fragment.titleText.setText(2131886227);
            }
            float totalValue = period.getTotalValue();
            fragment.dollarsText.setFormattedText(2131886238, MoneyFormats.DECIMAL_CURRENCY.format(totalValue));
            fragment.amountText.setText(MoneyFormats.DECIMAL_CURRENCY.format(period.averagePricePerDay));
            // With several open properties and a period not tied to one consumer (id 0), the unit
            // lines are skipped and only the separator is hidden.
            if (account.getOpenProperties().size() > 1 && period.getConsumerId() == 0) {
                fragment.separator.setVisibility(View.GONE);
            } else {
                String unitLabel = this.labeler.getUnitLabel(account);
                fragment.detailText.setFormattedText(2131886239, MoneyFormats.DECIMAL_DOLLARS_CENTS.format(period.totalUnits), unitLabel);
                fragment.priceText.setFormattedText(2131886233, MoneyFormats.DECIMAL_ONE_PLACE.format(period.averageUnitsPerDay), unitLabel);
                fragment.separator.setVisibility(View.VISIBLE);
            }
            // Hides the offer views that the shopper branch below shows, in case an earlier event
            // displayed them.
            fragment.errorView.setVisibility(View.INVISIBLE);
            fragment.noOffersView.setVisibility(View.INVISIBLE);
            fragment.container.setVisibility(View.VISIBLE);
            return;
        }
        UserSession userSession = this.session;
        userSession.getSelectedAccount().getProducts();
        ArrayList arrayList = new ArrayList();
        PeriodList accountReviews = userSession.getAccountReviews();
        List<Product> products2 = userSession.getSelectedAccount().getProducts();
        if (accountReviews != null && accountReviews.size() != 0 && products2 != null && products2.size() > 0) {
            int index = accountReviews.indexOfFirstPartiallyPaidPeriodP4();
            // Walks forward from the first partially paid period while credit is non-zero; with
            // credits 5, 3 and 0 at indices 2, 3 and 4, lastIndex ends at 3. If the first one
            // already has zero credit, lastIndex stays at the starting index.
            int lastIndex = index;
            ArrayList items;
            // Find the last period from the first partially paid one that still has credit.
            while (true) {
                items = data.items;
                if (index >= items.size() || ((PeriodData) items.get(index)).credit == 0.0f) {
                    break;
                }
                lastIndex = index;
                index++;
            }
            // Periods up to and including that credited period count as not later, so ordinary
            // products are offered for them.
            if (period.getPeriodId() <= ((PeriodData) items.get(lastIndex)).period.getPeriodId()) {
                isLaterPeriod = false;
            }
            for (Product product : products2) {
                if (product.isFuturePack()) {
                    // A future pack is offered only when its start date lies within the period,
                    // both ends inclusive, whatever isLaterPeriod is.
                    if (period.getStartDate().compareTo(product.getStartDate()) <= 0 && period.getEndDate().compareTo(product.getStartDate()) >= 0) {
                        arrayList.add(product);
                    }
                } else if (!isLaterPeriod) {
                    arrayList.add(product);
                }
            }
        }
        // Both branches show the offer views; with offers the progress view is hidden, and with
        // none it stays visible over an empty list.
        if (arrayList.size() > 0) {
            fragment.errorView.setVisibility(View.VISIBLE);
            fragment.container.setVisibility(View.INVISIBLE);
            fragment.noOffersView.setVisibility(View.VISIBLE);
            fragment.progressView.setVisibility(View.INVISIBLE);
            OffersAdapter offersAdapter = fragment.offersAdapter;
            ArrayList arrayList3 = offersAdapter.offers;
            arrayList3.clear();
            arrayList3.addAll(arrayList);
            offersAdapter.refresh();
            return;
        }
        fragment.errorView.setVisibility(View.VISIBLE);
        fragment.container.setVisibility(View.INVISIBLE);
        fragment.noOffersView.setVisibility(View.VISIBLE);
        fragment.progressView.setVisibility(View.VISIBLE);
        OffersAdapter offersAdapter2 = fragment.offersAdapter;
        offersAdapter2.offers.clear();
        offersAdapter2.refresh();
    }

    /**
     * A cart change only redraws the existing offers; the list itself is rebuilt on the next
     * billing event.
     */
    @Subscribe
    public void onEvent(CartItem item) {
        this.fragment.offersAdapter.refresh();
    }
}
