/*
 * Turns deeplink URLs and account-switch actions into navigation on the home screen, which is
 * always reached by casting the injected host to HomeActivity. handleDeeplink matches the URI path
 * against a fixed set of case-insensitive patterns and then opens an activity, selects a bottom
 * tab, or, for a shop product path, stores the number in the session's accountIndex. That index is
 * shared state: loadAccountData later sees it is not -1, and displayProduct consumes it and resets
 * it to -1. changeConsumer switches the selected property and rebuilds the home screen when the
 * consumer belongs to another account. updateMenu shows or hides tabs for the selected account.
 */
package nz.co.alvorio.android.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.MenuItem;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.alerts.PropertyAdapter;
import app.settings.NotificationRestrictionChecker;
import app.jalnetia.graph.JalneTiaViewModel;
import screen.ScreenHelper;
import screen.DeeplinkHost;
import org.greenrobot.eventbus.EventBus;
import app.logging.CrashReporter2;
import text.Strings;
import nz.co.alvorio.android.R;
import nz.co.alvorio.android.core.DataProvider;
import nz.co.alvorio.android.core.UserSession;
import nz.co.alvorio.android.interactor.NotificationSettingsInteractor;
import nz.co.alvorio.android.model.Account;
import nz.co.alvorio.android.model.Product;
import nz.co.alvorio.android.model.Property;
import nz.co.alvorio.android.services.dto.NotificationsDto;
import nz.co.alvorio.android.ui.help.HelpActivity;
import nz.co.alvorio.android.ui.home.HomeActivity;
import nz.co.alvorio.android.ui.login.StartActivity;
import nz.co.alvorio.android.ui.meter.EnterMeterReadingActivity;
import nz.co.alvorio.android.ui.moving.MovingChoiceActivity;
import nz.co.alvorio.android.ui.rates.YourRatesActivity;
import nz.co.alvorio.android.ui.settings.MainPreferenceActivity;
import nz.co.alvorio.android.ui.shop.ProductDetailActivity;
import nz.co.alvorio.android.ui.shop.ShopActivity;
import nz.co.alvorio.android.ui.switchyourmates.SwitchYourMatesActivity;
import nz.co.alvorio.android.ui.widget.sidenavigation.SwitchAccountActivity;
import analytics.AnalyticsTracker;

/**
 * Acts as the property list's account-switch listener and as the callback for notification
 * settings results.
 */
@SuppressLint("LogNotTimber")
public final class HomeDeeplinkPresenter implements PropertyAdapter.AccountSwitchListener, NotificationSettingsInteractor.NotificationSettingsCallback {

  /**
   * Cast to HomeActivity at every use, so the host passed in must be a HomeActivity or each
   * navigation throws ClassCastException.
   */
  public final DeeplinkHost host;
  public final EventBus eventBus;
  public final AnalyticsTracker analyticsTracker;
  public final Context context;
  public final ScreenHelper screenHelper;
  public final SharedPreferences preferences;
  public final UserSession session;
  public final JalneTiaViewModel jalneTiaViewModel;
  public final DataProvider dataProvider;
  /**
   * singleTracker and multiTracker are chosen by displayProduct's boolean argument.
   */
  public final AnalyticsTracker singleTracker;
  public final AnalyticsTracker multiTracker;
  public final AnalyticsTracker meterTracker;
  public final NotificationRestrictionChecker notificationChecker;
  public final CrashReporter2 crashReporter;
  public final NotificationSettingsInteractor notificationSettings;

  /**
   * Captures the digits after /shop/ as group 1, and handleDeeplink stores that number as the
   * session's accountIndex; for example, /shop/42/ gives 42.
   */
  public static final Pattern SHOP_PRODUCT = Pattern.compile("^/shop/(\\d+)/?$", Pattern.CASE_INSENSITIVE);
  /**
   * Every pattern is anchored and allows one optional trailing slash, so /shop and /SHOP/ match
   * but /shop/extra does not.
   */
  public static final Pattern SHOP = Pattern.compile("^/shop/?$", Pattern.CASE_INSENSITIVE);
  public static final Pattern FRIENDS = Pattern.compile("^/friends/?$", Pattern.CASE_INSENSITIVE);
  /**
   * Two spellings of the usage report path both lead to the insights tab.
   */
  public static final Pattern USAGE_REPORT = Pattern.compile("^/usage/report/?$", Pattern.CASE_INSENSITIVE);
  public static final Pattern USAGE_REPORT_ALT = Pattern.compile("^/usage_report/?$", Pattern.CASE_INSENSITIVE);
  /**
   * USAGE and HOURLY_USAGE do not overlap: /usage/hourly fails USAGE because the end anchor
   * follows the optional slash.
   */
  public static final Pattern USAGE = Pattern.compile("^/usage/?$", Pattern.CASE_INSENSITIVE);
  public static final Pattern HOURLY_USAGE = Pattern.compile("^/usage/hourly/?$", Pattern.CASE_INSENSITIVE);
  public static final Pattern RATES = Pattern.compile("^/rates/?$", Pattern.CASE_INSENSITIVE);
  public static final Pattern METER_READINGS = Pattern.compile("^/reports/meter_readings/?$", Pattern.CASE_INSENSITIVE);
  public static final Pattern MOVE = Pattern.compile("^/move/?$", Pattern.CASE_INSENSITIVE);
  public static final Pattern HELP = Pattern.compile("^/help/?$", Pattern.CASE_INSENSITIVE);
  public static final Pattern SOLAR = Pattern.compile("^/solar/?$", Pattern.CASE_INSENSITIVE);
  public static final Pattern SETTINGS = Pattern.compile("^/settings/?$", Pattern.CASE_INSENSITIVE);

  /**
   * When true, the next same-account changeConsumer call skips setting the selected property and
   * clears this flag, so it suppresses exactly one selection.
   */
  public boolean ignoreNextSelection;
  /** Whether the home screen was opened to show an annotation. */
  public boolean showAnnotation;

  public HomeDeeplinkPresenter(
      DeeplinkHost host,
      EventBus eventBus,
      AnalyticsTracker analyticsTracker,
      Context context,
      ScreenHelper screenHelper,
      SharedPreferences preferences,
      UserSession session,
      JalneTiaViewModel jalneTiaViewModel,
      DataProvider dataProvider,
      AnalyticsTracker singleTracker,
      AnalyticsTracker multiTracker,
      AnalyticsTracker meterTracker,
      NotificationRestrictionChecker notificationChecker,
      CrashReporter2 crashReporter,
      NotificationSettingsInteractor notificationSettings
  ) {
    this.host = host;
    this.eventBus = eventBus;
    this.analyticsTracker = analyticsTracker;
    this.context = context;
    this.screenHelper = screenHelper;
    this.preferences = preferences;
    this.session = session;
    this.dataProvider = dataProvider;
    this.singleTracker = singleTracker;
    this.multiTracker = multiTracker;
    this.jalneTiaViewModel = jalneTiaViewModel;
    this.meterTracker = meterTracker;
    this.notificationChecker = notificationChecker;
    this.crashReporter = crashReporter;
    this.notificationSettings = notificationSettings;
  }

  public void displayProduct(boolean isMultiAccount) {
    // The flag picks the tracker, and whichever of the three outcomes happens is logged to that
    // same tracker.
    AnalyticsTracker tracker = isMultiAccount ? multiTracker : singleTracker;
    // The index is read and reset to -1 before the lookup, so a stored deeplink product is tried
    // only once, even when the lookup fails.
    int accountIndex = session.accountIndex;
    session.accountIndex = -1;
    Product product;
    // The selected account and its product are read under the session's lock, and a missing
    // account yields no product.
    synchronized (session) {
      Account account = session.getSelectedAccount();
      if (account != null) {
        product = account.getProduct(accountIndex);
      } else {
        product = null;
      }
    }
    if (product != null) {
      tracker.track("Displayed product on dashboard");
      HomeActivity activity = (HomeActivity) host;
      Intent intent = ProductDetailActivity.createIntent(activity, product);
      activity.cartResultLauncher.launch(intent, null);
    } else if (session.getCustomer().getAccountsWithOpenProperties().size() > 1) {
      tracker.track("Multi account failed to display product");
      HomeActivity activity = (HomeActivity) host;
      activity.sectionRouter.route(activity, activity, activity.getString(R.string.product_error_main_account));
    } else {
      HomeActivity activity = (HomeActivity) host;
      activity.sectionRouter.route(activity, activity, activity.getString(R.string.product_error_single_account));
      tracker.track("Single account failed to display product");
    }
  }

  /**
   * Runs after each home load: shows the product that a deeplink asked for, once.
   */
  public void loadAccountData(boolean fromPushBroker) {
    // -1 means no product is pending; handleDeeplink sets a value and displayProduct resets it.
    if (session.accountIndex != -1) {
      displayProduct(fromPushBroker);
    }
  }

  @Override
  public void onSuccess(NotificationsDto notificationsDto) {
    String result = notificationsDto.result;
  }

  @Override
  public void onSwitchAccountClicked() {
    HomeActivity activity = (HomeActivity) host;
    activity.eventLogger.logEvent("Account switch accessed from list of properties", "Daily Usage");
    activity.startActivity(new Intent(activity, SwitchAccountActivity.class));
  }

  @Override
  public void onError(Throwable throwable) {
    String message = throwable.getMessage();
  }

  public void handleDeeplink(String deeplink) {
    // Users who are not registered go to the start screen and the home activity finishes; the
    // deeplink is dropped and nothing is stored.
    boolean registered = session.isRegistered();
    if (!registered) {
      HomeActivity activity = (HomeActivity) host;
      activity.startActivity(new Intent(activity, StartActivity.class));
      activity.finish();
      return;
    }
    // Declared outside the try so the number is stored only after the whole match succeeds; for
    // example, /shop/99999999999 overflows int, parseInt throws, the catch logs it and nothing is
    // stored.
    Integer accountIndex = null;
    try {
      // Uri.parse does not reject bad text, and getPath returns null for an opaque URI such as
      // mailto:x; matcher(null) then throws, and the catch below records it.
      Uri uri = Uri.parse(deeplink);
      String path = uri.getPath();
      // The patterns are tried in order and the first match wins; because they are anchored and
      // never match the same path, reordering them does not change which screen opens.
      Matcher matcher = SHOP_PRODUCT.matcher(path);
      if (matcher.matches()) {
        String productId = matcher.group(1);
        // A shop product path opens nothing at this point; the number is stored after the try, and
        // displayProduct shows it on the next home load.
        accountIndex = Integer.parseInt(productId);
      } else if (SHOP.matcher(path).matches()) {
        HomeActivity activity = (HomeActivity) host;
        activity.startActivity(new Intent(activity, ShopActivity.class));
      } else if (FRIENDS.matcher(path).matches()) {
        HomeActivity activity = (HomeActivity) host;
        activity.startActivity(new Intent(activity, SwitchYourMatesActivity.class).setAction(Intent.ACTION_VIEW));
      } else if (USAGE_REPORT.matcher(path).matches() || USAGE_REPORT_ALT.matcher(path).matches()) {
        HomeActivity activity = (HomeActivity) host;
        activity.selectBottomTab(R.id.insights);
      } else if (USAGE.matcher(path).matches()) {
        HomeActivity activity = (HomeActivity) host;
        // Tab ids do not follow the path names: /usage selects smart_tariff, /usage/hourly selects
        // daily_usage, and unmatched paths select usage.
        activity.selectBottomTab(R.id.smart_tariff);
      } else if (HOURLY_USAGE.matcher(path).matches()) {
        HomeActivity activity = (HomeActivity) host;
        activity.selectBottomTab(R.id.daily_usage);
      } else if (RATES.matcher(path).matches()) {
        HomeActivity activity = (HomeActivity) host;
        activity.startActivity(new Intent(activity, YourRatesActivity.class));
      } else if (METER_READINGS.matcher(path).matches()) {
        // The meter reading screen receives the selected property's consumer id as an extra.
        int consumerId = session.getPropertyConsumerId();
        HomeActivity activity = (HomeActivity) host;
        activity.startActivity(new Intent(activity, EnterMeterReadingActivity.class).putExtra("extra_consumer_id", consumerId));
      } else if (MOVE.matcher(path).matches()) {
        HomeActivity activity = (HomeActivity) host;
        activity.startActivity(new Intent(activity, MovingChoiceActivity.class));
      } else if (HELP.matcher(path).matches()) {
        HomeActivity activity = (HomeActivity) host;
        activity.startActivity(new Intent(activity, HelpActivity.class));
      } else if (SOLAR.matcher(path).matches()) {
        HomeActivity activity = (HomeActivity) host;
        activity.selectBottomTab(R.id.solar);
      } else if (SETTINGS.matcher(path).matches()) {
        HomeActivity activity = (HomeActivity) host;
        activity.startActivity(new Intent(activity, MainPreferenceActivity.class));
      } else {
        // Any other path, including an empty one, falls back to the usage tab.
        HomeActivity activity = (HomeActivity) host;
        activity.selectBottomTab(R.id.usage);
      }
    } catch (Exception e) {
      // The failure is reported with the raw deeplink text and the exception, and the method still
      // reaches the check below with accountIndex null.
      String message = Strings.concat("Unable to parse deeplink: ", deeplink);
      crashReporter.log(message);
      crashReporter.recordException(e);
    }
    // Only a successful shop product match sets the index; other paths leave any earlier pending
    // index untouched.
    if (accountIndex != null) {
      session.accountIndex = accountIndex;
    }
  }

  /**
   * Switches to consumerId and logs analytics under a category chosen from tabId. A consumer on
   * another account changes account and property and restarts the home activity; a consumer on the
   * same account only changes the property and refreshes the current section.
   */
  public void changeConsumer(int consumerId, int tabId, boolean trackAnalytics) {
    String category;
    // Requires a selected account. The other-account branch also requires that the customer owns
    // an account holding this consumer, since both lookups are dereferenced directly.
    if (!session.getSelectedAccount().containsProperty(consumerId)) {
      // Changing to a consumer on a different account
      Account account = session.getCustomer().findAccountWithConsumerId(consumerId);
      Property activeProperty = account.findActiveProperty(consumerId);
      HomeActivity activity = (HomeActivity) host;
      DataProvider.DataType[] requiredTypes = HomeActivity.REQUIRED_DATA_TYPES;
      // Clears the data types the home screen requires before the new account and property are
      // selected, so they are not reused for the new account.
      dataProvider.clearData(requiredTypes);
      session.setSelectedAccount(account);
      session.setSelectedProperty(activeProperty);
      switch (tabId) {
        case R.id.smart_tariff:
          category = "Smart tariff";
          // The smart tariff section is opened only when the new account hasTouProperty; otherwise
          // the home screen restarts on daily usage.
          if (account.hasTouProperty()) {
            // Clearing the task and finishing replaces the whole home stack with a fresh activity
            // opened on that section, with no animation.
            Intent intent = HomeActivity.createIntentForSection(activity, R.id.smart_tariff)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            activity.startActivity(intent);
            activity.finish();
          } else {
            activity.restartOnDailyUsage();
          }
          break;
        case R.id.solar:
          category = "Solar";
          if (account.hasFeedIn()) {
            Intent intent = HomeActivity.createIntentForSection(activity, R.id.solar)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            activity.startActivity(intent);
            activity.finish();
          } else {
            activity.restartOnDailyUsage();
          }
          break;
        case R.id.daily_usage:
          // Daily usage always restarts, with no check on the account.
          category = "Daily Usage";
          activity.restartOnDailyUsage();
          break;
        // Any other tab only sets the analytics category; the account is already switched, but no
        // navigation happens.
        default:
          category = "Unknown";
      }
      // For example, tabId solar with trackAnalytics true logs "Solar - changed to consumer on
      // different account".
      if (trackAnalytics) {
        AnalyticsTracker tracker = analyticsTracker;
        String menuTitle = category + " - changed to consumer on different account";
        tracker.track(menuTitle, "Changed to consumer on different account");
      }
    } else {
      // Changing to a consumer on the same account
      if (!ignoreNextSelection) {
        session.setSelectedPropertyId(consumerId);
      } else {
        ignoreNextSelection = false;
      }
      HomeActivity activity;
      switch (tabId) {
        case R.id.smart_tariff:
          // The smart tariff tab is updated by pushing the newly selected property into the view
          // model instead of re-showing the section.
          Property property = session.getSelectedProperty();
          jalneTiaViewModel.property.setValue(property);
          category = "Smart tariff";
          break;
        case R.id.solar:
          category = "Solar";
          activity = (HomeActivity) host;
          // Re-shows the tab recorded in the navigation state, which may differ from tabId, and
          // passes trackAnalytics through.
          activity.showSection(activity.navigationState.activity.selectedTabId, trackAnalytics);
          break;
        case R.id.daily_usage:
          category = "Daily Usage";
          activity = (HomeActivity) host;
          activity.showSection(activity.navigationState.activity.selectedTabId, trackAnalytics);
          break;
        default:
          category = "Unknown";
      }
      if (trackAnalytics) {
        AnalyticsTracker tracker = analyticsTracker;
        String menuTitle = category + " - changed to consumer on same account";
        tracker.track(menuTitle, "Changed to consumer on same account");
      }
    }
  }

  /**
   * Shows the smart tariff tab only for an account that hasTouProperty, and then retitles the
   * daily usage item as usage; the solar tab is shown only with feed-in. The font is reapplied
   * after each title change, and a selected account is required.
   */
  public void updateMenu() {
    boolean hasTouProperty = session.getSelectedAccount().hasTouProperty();
    if (hasTouProperty) {
      HomeActivity activity = (HomeActivity) host;
      activity.bottomNavigation.getMenu().findItem(R.id.smart_tariff).setVisible(true);
      MenuItem hourlyItem = activity.bottomNavigation.getMenu().findItem(R.id.daily_usage);
      hourlyItem.setTitle(R.string.usage);
      activity.fontManager.applyToMenuItem(hourlyItem);
    } else {
      HomeActivity activity = (HomeActivity) host;
      activity.bottomNavigation.getMenu().findItem(R.id.smart_tariff).setVisible(false);
      MenuItem hourlyItem = activity.bottomNavigation.getMenu().findItem(R.id.daily_usage);
      hourlyItem.setTitle(R.string.daily_usage);
      activity.fontManager.applyToMenuItem(hourlyItem);
    }
    boolean hasFeedIn = session.getSelectedAccount().hasFeedIn();
    if (hasFeedIn) {
      HomeActivity activity = (HomeActivity) host;
      activity.bottomNavigation.getMenu().findItem(R.id.solar).setVisible(true);
      // The early return means the hide step below runs only for accounts without feed-in.
      return;
    }
    HomeActivity homeActivity = (HomeActivity) host;
    homeActivity.bottomNavigation.getMenu().findItem(R.id.solar).setVisible(false);
  }
}
