/*
 * Builds a pager with one mini statement page per billing period in the session, and answers two
 * event-bus events. ScrollToLastEvent jumps to the last page, and CurrentItemEvent posts an
 * IndexHolder carrying the current page's period id. Both handlers read items, so setupViewPager
 * must run before any event arrives. register and unregister bracket the delivery of events.
 */
package nz.co.alvorio.android.presenter;

import java.util.ArrayList;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import app.results.CurrentItemEvent;
import app.results.IndexHolder;
import app.results.ScrollToLastEvent;
import nz.co.alvorio.android.core.UserSession;
import nz.co.alvorio.android.model.BillingPeriod;
import nz.co.alvorio.android.model.PeriodList;
import nz.co.alvorio.android.ui.dashboard.ministatements.MiniStatementP4Fragment;
import nz.co.alvorio.android.ui.dashboard.ministatements.PowerpacksUsedP4Fragment;

public final class PowerpacksUsedPresenter {

  public final PowerpacksUsedP4Fragment fragment;
  public final EventBus eventBus;
  public final int position;
  public final UserSession session;

  /**
   * Period ids in the order the session lists its periods. Page i shows the period items.get(i).
   */
  public ArrayList<Integer> items;

  public PowerpacksUsedPresenter(PowerpacksUsedP4Fragment fragment, int position, EventBus eventBus, UserSession session) {
    this.fragment = fragment;
    this.position = position;
    this.eventBus = eventBus;
    this.session = session;
  }

  public void register() {
    eventBus.register(this);
  }

  public void unregister() {
    eventBus.unregister(this);
  }

  /**
   * One mini statement page per billing period of the account (items holds their ids), opened on
   * the period the screen was started for.
   */
  public void setupViewPager() {
    items = new ArrayList<>();
    PeriodList periods = session.getAccountReviews();
    // A null period list leaves items empty, so the pager gets zero pages.
    if (periods != null) {
      for (BillingPeriod period : periods) {
        items.add(period.getPeriodId());
      }
    }
    fragment.pager.setAdapter(new PeriodPagerAdapter(fragment.getChildFragmentManager(), items));
    // position is looked up among the period ids, not used as a page index. For ids [101, 102,
    // 103] and position 102 the page is 1. An id that is not found leaves the pager on its current
    // page.
    int index = items.indexOf(position);
    if (index >= 0) {
      fragment.pager.setCurrentItem(index);
    }
  }

  /** The pages: a MiniStatementP4Fragment for each period id; the last one is flagged. */
  static final class PeriodPagerAdapter extends FragmentStatePagerAdapter {
    private final ArrayList<Integer> periodIds;

    PeriodPagerAdapter(FragmentManager fragmentManager, ArrayList<Integer> periodIds) {
      super(fragmentManager);
      this.periodIds = periodIds;
    }

    @Override
    public int getCount() {
      return periodIds.size();
    }

    @Override
    public Fragment getItem(int index) {
      Bundle bundle = new Bundle();
      bundle.putInt("arg_period_id", periodIds.get(index));
      // Only the final page is flagged. With three ids, that is index 2.
      bundle.putBoolean("arg_is_last", index == periodIds.size() - 1);
      Fragment fragment = new MiniStatementP4Fragment();
      fragment.setArguments(bundle);
      return fragment;
    }
  }

  @Subscribe
  public void onEvent(ScrollToLastEvent event) {
    // The empty check stops the index from becoming -1 when there are no periods.
    if (!items.isEmpty()) {
      final int index = items.size() - 1;
      fragment.pager.setCurrentItem(index);
    }
  }

  @Subscribe
  public void onEvent(CurrentItemEvent event) {
    if (!items.isEmpty()) {
      // The pager's current page is mapped back to its period id through items, which relies on
      // pages and items sharing the same order.
      final int index = fragment.pager.getCurrentItem();
      final Integer value = items.get(index);

      eventBus.post(new IndexHolder(value));
    }
  }
}
