package nz.co.alvorio.android.presenter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import app.results.CurrentItemEvent;
import app.results.IndexHolder;
import app.results.ScrollToLastEvent;
import nz.co.alvorio.android.core.UserSession;
import nz.co.alvorio.android.ui.dashboard.ministatements.PowerpacksUsedP4Fragment;

/**
 * Presenter for the powerpacks-used pager. The event handlers read items, so it must be set before
 * either event is delivered, or a NullPointerException follows.
 */
public final class PowerpacksUsedPresenter {

  public final PowerpacksUsedP4Fragment fragment;
  public final EventBus eventBus;
  public final int position;
  public final UserSession session;

  public ArrayList<Integer> items;

  public PowerpacksUsedPresenter(PowerpacksUsedP4Fragment fragment, int position, EventBus eventBus, UserSession session) {
    this.fragment = fragment;
    this.position = position;
    this.eventBus = eventBus;
    this.session = session;
  }

  @Subscribe
  public void onEvent(ScrollToLastEvent event) {
    if (!items.isEmpty()) {
      final int index = items.size() - 1;
      fragment.pager.setCurrentItem(index);
    }
  }

  @Subscribe
  public void onEvent(CurrentItemEvent event) {
    if (!items.isEmpty()) {
      final int index = fragment.pager.getCurrentItem();
      final Integer value = items.get(index);

      eventBus.post(new IndexHolder(value));
    }
  }
}
