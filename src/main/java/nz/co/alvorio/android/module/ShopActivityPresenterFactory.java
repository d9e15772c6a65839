/*
 * Creates a ShopDrawerController on each get, the same way HomeActivityPresenterFactory does. It
 * uses the object in the module's field a, cast to ShopActivity, plus a Context, EventBus,
 * UserSession and AnalyticsTracker from providers.
 */
package nz.co.alvorio.android.module;

import android.content.Context;

import androidx.work.impl.utils.k_2;
import dagger.internal.Factory;
import org.greenrobot.eventbus.EventBus;
import javax.inject.Provider;
import ui.navigation.ShopDrawerController;
import analytics.AnalyticsTracker;
import nz.co.alvorio.android.core.UserSession;
import nz.co.alvorio.android.ui.shop.ShopActivity;

public final class ShopActivityPresenterFactory implements Factory {
  public final k_2 module;

  public final Provider<Context> contextProvider;

  public final Provider<EventBus> settingsProvider;

  public final Provider<UserSession> coreProvider;

  public final Provider<AnalyticsTracker> clientProvider;

  public ShopActivityPresenterFactory(
      k_2 module,
      Provider<Context> contextProvider,
      Provider<EventBus> settingsProvider,
      Provider<UserSession> coreProvider,
      Provider<AnalyticsTracker> clientProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.settingsProvider = settingsProvider;
    this.coreProvider = coreProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public final Object get() {
    Context context = contextProvider.get();
    EventBus bus = settingsProvider.get();
    UserSession core = coreProvider.get();
    AnalyticsTracker client = clientProvider.get();
    // The cast throws ClassCastException when module.a holds anything other than a ShopActivity.
    // That check happens only here, at get time, and not when the factory is constructed. The
    // provided values follow the activity in fetch order.
    return new ShopDrawerController((ShopActivity) module.a, context, bus, core, client);
  }
}
