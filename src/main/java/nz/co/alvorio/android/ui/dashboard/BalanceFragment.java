/*
 * Builds one PeriodData per billing period of the selected account each time the fragment starts.
 * It spreads the non-negative account balance over them together with the cart's costs, and shows
 * them in a swipeable circle pager. PeriodSwipeListener, held by Presenter, turns each swipe into
 * selectPeriod, which records the period in periodModel and posts a BillingData event for the
 * child stats fragment. Fields are injected in onAttach before the presenter is built. The
 * listener is added in onStart and removed in onStop, so it is attached once per start.
 */
package nz.co.alvorio.android.ui.dashboard;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import analytics.AnalyticsTracker;
import app.results.BillingData;
import components.ComponentHost;
import components.DailyUsageView;
import ministatements.MiniStatement;
import nz.co.alvorio.android.R;
import nz.co.alvorio.android.core.UserSession;
import nz.co.alvorio.android.model.Account;
import nz.co.alvorio.android.model.BillingPeriod;
import nz.co.alvorio.android.model.PeriodList;
import nz.co.alvorio.android.module.BalanceFragmentHolder;
import nz.co.alvorio.android.ui.BaseFragment;
import nz.co.alvorio.android.ui.dashboard.ministatements.MiniStatementButton;
import nz.co.alvorio.android.ui.dashboard.widget.CirclePager;
import nz.co.alvorio.android.ui.widget.savingsandcredit.SavingsAndCreditText;
import nz.co.alvorio.android.util.PeriodCostAllocator;
import pager.PeriodAdapter;
import period.PeriodModel;

/**
 * The usage tab of vanilla and shopper accounts: one usage circle per billing period, the
 * account's savings and credit, and the stats of the period in view (BalanceStatsP4Fragment,
 * fed through the event bus).
 */
public class BalanceFragment extends BaseFragment implements DailyUsageView, MiniStatement {

    /**
     * What the balance screen's buttons work on: the session and the period in view.
     */
    public static final class Presenter {
        public final BalanceFragment fragment;
        public final UserSession userSession;
        /**
         * Created once per attach and reused, so onStart and onStop add and remove the same
         * listener instance.
         */
        public final PeriodSwipeListener periodSwipeListener;

        public Presenter(BalanceFragment fragment, UserSession userSession) {
            this.fragment = fragment;
            this.userSession = userSession;
            this.periodSwipeListener = new PeriodSwipeListener(fragment);
        }
    }

    /**
     * Follows the period in view.
     */
    public static final class PeriodSwipeListener extends ViewPager.SimpleOnPageChangeListener {
        public final BalanceFragment fragment;
        /**
         * Holds the last selected page. onStart seeds it and the posted selection reads it, so a
         * swipe made before the post runs is the one selected.
         */
        public int currentPosition;

        public PeriodSwipeListener(BalanceFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onPageSelected(int position) {
            currentPosition = position;
            fragment.selectPeriod(position);
        }
    }

    public UserSession session;
    public EventBus bus;
    public PeriodModel periodModel;
    public AnalyticsTracker analytics;

    public Presenter presenter;
    public CirclePager circlePager;
    public SavingsAndCreditText savingsText;
    public ArrayList<PeriodData> periodData = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_balance;
    }

    @Override
    public String title() {
        return "Usage";
    }

    @Override
    public String screenName() {
        return "Dashboard";
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((ComponentHost) context).getComponent().plus(new BalanceFragmentHolder(this)).inject(this);
        // Built after injection because it captures the injected session.
        presenter = new Presenter(this, session);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        circlePager = view.findViewById(R.id.circle_pager);
        savingsText = view.findViewById(R.id.savings_and_credit);
        ((MiniStatementButton) view.findViewById(R.id.mini_statements_button_container)).setMiniStatement(this);
        // After recreation the fragment manager already holds the stats fragment, so it is added
        // only when missing, which avoids a second copy.
        if (getChildFragmentManager().findFragmentById(R.id.balance_stats_container) == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.balance_stats_container, new BalanceStatsP4Fragment()).commit();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Account account = session.getSelectedAccount();
        PeriodList periods = session.getAccountReviews();
        // Without an account or any periods the pager gets no adapter and nothing is selected.
        if (account == null || periods == null || periods.isEmpty()) {
            return;
        }
        periodData = PeriodData.toPeriodDataList(periods);
        // A negative balance is clamped before it is spread: a balance of -12.5 distributes 0.
        PeriodCostAllocator.distributeCoveredCost(periodData, (float) Math.max(0, account.getBalance()),
                session.getShoppingCart().getCostByDate(account));
        savingsText.updateText(account.getSavingsValue(), account.getCreditsValue(),
                account.getSavingsMonths(), account.getPowerCopy());

        circlePager.setAdapter(new PeriodAdapter(periodData, R.color.primary));
        circlePager.addOnPageChangeListener(presenter.periodSwipeListener);
        // A remembered selection outside the new list falls back to the current period, and a
        // negative result from indexOfCurrentPeriod becomes page 0.
        int index = periodModel.getSelectedIndex();
        if (index < 0 || index >= periodData.size()) {
            index = Math.max(0, periods.indexOfCurrentPeriod());
        }
        // Seeded directly so the posted selection uses this index even if setCurrentItem reports
        // no page change.
        presenter.periodSwipeListener.currentPosition = index;
        circlePager.setCurrentItem(index, false);
        // The stats fragment registers on the bus in its own onStart, which runs after this one.
        circlePager.post(() -> selectPeriod(presenter.periodSwipeListener.currentPosition));
    }

    @Override
    public void onStop() {
        super.onStop();
        if (circlePager != null) {
            circlePager.removeOnPageChangeListener(presenter.periodSwipeListener);
        }
    }

    /**
     * Makes the period at position the dashboard's selection and shows its stats.
     */
    public void selectPeriod(int position) {
        // Ignores calls that arrive after the fragment is detached, and positions outside
        // periodData such as any position while the list is empty.
        if (!isAdded() || position < 0 || position >= periodData.size()) {
            return;
        }
        BillingPeriod period = periodData.get(position).period;
        periodModel.select(period, position);
        // The event carries the full periodData alongside the chosen period and the current
        // account.
        bus.post(new BillingData(period, session.getSelectedAccount(), periodData));
    }
}
