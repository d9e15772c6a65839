/*
 * Runs the steps after a PIN or fingerprint check on the PIN entry screen, passing results through
 * the event bus. onResult turns the password check into a TextHolder carrying pinText on success,
 * or a PinFailureEvent otherwise. The matching subscriber either shows a failure alert that
 * escalates, or stores a PIN hash when none exists, may ask for a name, and calls completeLogin.
 * completeLogin sends metrics and picks the next screen from openSwitchMates, registerIndex and
 * the pending-intent flags. An AccessRevokedEvent sends the user to the intro screen to enter
 * credentials.
 */
package nz.co.alvorio.android.presenter;

import android.content.Intent;
import android.content.SharedPreferences;

import app.results.AccessRevokedEvent;
import events.FingerprintSuccessEvent;
import events.PinFailureEvent;
import security.FingerprintSettings;
import app.results.TextHolder;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import nz.co.alvorio.android.R;
import nz.co.alvorio.android.core.TimeoutDetector;
import nz.co.alvorio.android.core.UserSession;
import nz.co.alvorio.android.interactor.ConsentStore;
import nz.co.alvorio.android.interactor.MetricsInteractor;
import nz.co.alvorio.android.interactor.PasswordVerifyInteractor;
import nz.co.alvorio.android.interactor.PinStore;
import nz.co.alvorio.android.interactor.PreferencesProvider;
import nz.co.alvorio.android.interactor.PreferencesStore;
import nz.co.alvorio.android.interactor.PreferencesStore2;
import nz.co.alvorio.android.interactor.RevokeAccessInteractor;
import nz.co.alvorio.android.interactor.SecureValue;
import nz.co.alvorio.android.interactor.SettingsHolder;
import nz.co.alvorio.android.ui.home.HomeActivity;
import nz.co.alvorio.android.ui.loading.LoadingDialog;
import nz.co.alvorio.android.ui.login.EnterPinActivity;
import nz.co.alvorio.android.ui.meter.EnterMeterReadingActivity;
import nz.co.alvorio.android.ui.register.IntroActivity;
import nz.co.alvorio.android.ui.register.PinChoiceClickListener;
import nz.co.alvorio.android.ui.register.PinDialogClickListener;
import nz.co.alvorio.android.ui.switchyourmates.SwitchYourMatesActivity;
import nz.co.alvorio.android.util.DialogUtils;
import common.CancelClickListener;

public final class PinLoginPresenter implements PasswordVerifyInteractor.VerifyCallback {

  public final EnterPinActivity activity;
  public final UserSession session;
  public final EventBus eventBus;
  public final PasswordVerifyInteractor passwordVerifyInteractor;
  public final PreferencesStore2 preferencesStore2;
  public final SettingsHolder settingsHolder;
  public final PreferencesProvider preferencesProvider;
  public final SecureValue secureValue;
  public final PinStore pinStore;
  public final PreferencesStore preferencesStore;
  public final ConsentStore consentStore;
  public final MetricsInteractor metricsInteractor;
  public final RevokeAccessInteractor revokeAccessInteractor;
  public final TimeoutDetector timeoutDetector;
  public final FingerprintSettings fingerprintPreferences;

  /**
   * Not assigned in this class; onResult forwards its current value, and the success handler
   * hashes it when no PIN hash is stored yet.
   */
  public String pinText;
  public boolean requiresPreferences;
  /**
   * Not changed in this class; the failure handler only reads it to choose which alert to show.
   */
  public int failedAttempts = 0;
  /**
   * A value of 0 or more sends completeLogin to the meter reading screen; a negative value skips
   * that branch.
   */
  public int registerIndex;
  public boolean openSwitchMates;
  /**
   * completeLogin reopens lastNotificationIntent only when both this and pendingIntentReady are
   * true.
   */
  public boolean hasPendingIntent;
  public boolean pendingIntentReady;

  public PinLoginPresenter(
      EnterPinActivity activity,
      EventBus eventBus,
      UserSession session,
      PasswordVerifyInteractor passwordVerifyInteractor,
      PreferencesStore2 preferencesStore2,
      SettingsHolder settingsHolder,
      PreferencesProvider preferencesProvider,
      SecureValue secureValue,
      PinStore pinStore,
      PreferencesStore preferencesStore,
      ConsentStore consentStore,
      MetricsInteractor metricsInteractor,
      RevokeAccessInteractor revokeAccessInteractor,
      TimeoutDetector timeoutDetector
  ) {
    this.activity = activity;
    this.session = session;
    this.eventBus = eventBus;
    this.passwordVerifyInteractor = passwordVerifyInteractor;
    this.preferencesStore2 = preferencesStore2;
    this.settingsHolder = settingsHolder;
    this.preferencesProvider = preferencesProvider;
    this.secureValue = secureValue;
    this.pinStore = pinStore;
    this.preferencesStore = preferencesStore;
    this.consentStore = consentStore;
    this.metricsInteractor = metricsInteractor;
    this.revokeAccessInteractor = revokeAccessInteractor;
    this.timeoutDetector = timeoutDetector;
    // Fingerprint settings are built from the same context and preferences as preferencesStore.
    this.fingerprintPreferences = new FingerprintSettings(preferencesStore.context, preferencesStore.preferences);
  }

  @Override
  public final void onResult(Boolean success) {
    // success is a boxed Boolean, so a null value throws when unboxed.
    if (success) {
      TextHolder holder = new TextHolder();
      holder.text = pinText;
      eventBus.post(holder);
    } else {
      eventBus.post(new PinFailureEvent());
    }
  }

  public void completeLogin() {
    // Metrics are sent before any navigation, whichever branch follows.
    metricsInteractor.sendMobileMetrics();
    // Precedence: switch-mates first, then a register index of 0 or more, then a ready
    // notification intent, else the home usage section; for example, openSwitchMates false,
    // registerIndex -1 and both pending flags true reopen the notification intent.
    if (openSwitchMates) {
      activity.startActivity(new Intent(activity, SwitchYourMatesActivity.class));
    } else if (registerIndex >= 0) {
      // The PIN screen's own extras are passed on so the meter reading screen gets the same
      // parameters; the PIN screen is not finished on this path.
      activity.startActivity(new Intent(activity, EnterMeterReadingActivity.class).putExtras(activity.getIntent().getExtras()));
      // Zero animation ids suppress the transition.
      activity.overridePendingTransition(0, 0);
    } else {
      boolean launchedFromPushNotification = hasPendingIntent && pendingIntentReady;
      if (launchedFromPushNotification) {
        activity.getAlvorioApp().timeoutDetector.reset();
        // These flags start the saved intent in a fresh task and clear the existing one.
        activity.lastNotificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(activity.lastNotificationIntent);
      } else {
        activity.analytics.log("PIN login successful");
        activity.getAlvorioApp().timeoutDetector.reset();
        // Opens home on the usage section with no animation, and finishing the PIN screen keeps
        // back navigation from returning to it.
        Intent intent = HomeActivity.createIntentForSection(activity, R.id.usage).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.startActivity(intent);
        activity.finish();
      }
    }
  }

  public void handleAccessRevoked() {
    // Shows the loading dialog, turns off PIN use for the session and then asks the interactor to
    // revoke access; the AccessRevokedEvent subscriber below dismisses the dialog.
    LoadingDialog.showIfAbsent(activity, false, null, 0);
    activity.analytics.log("Access revoked - too many incorrect PIN entries");
    session.setUsesPin(false);
    revokeAccessInteractor.revokeAccess();
  }

  @Subscribe
  public void onEvent(PinFailureEvent event) {
    LoadingDialog.dismissIfShowing(activity);
    int attempts = failedAttempts;
    // 0 or 1 failures use the first-failure title, 2 the second-failure title, 3 or 4 a generic
    // title, and 5 or more a too-many-attempts dialog with a PinDialogClickListener.
    if (attempts <= 1) {
      DialogUtils.showAlert(activity, R.string.enter_pin_failure_first_title, R.string.enter_pin_failure_message);
    } else if (attempts == 2) {
      DialogUtils.showAlert(activity, R.string.enter_pin_failure_second_title, R.string.enter_pin_failure_message);
    } else if (attempts < 5) {
      DialogUtils.showAlert(activity, R.string.enter_pin_failure_title, R.string.enter_pin_failure_message);
    } else {
      PinDialogClickListener listener = new PinDialogClickListener(activity, 1);
      DialogUtils.showDialog(activity, activity.getResources().getString(R.string.too_many_incorrect_pin_attempts), null, listener, R.drawable.ic_privacy_tip_black_24px);
    }
  }

  @Subscribe
  public void onEvent(TextHolder textHolder) {
    // The timeout detector is marked inactive as soon as the PIN is accepted.
    timeoutDetector.active = false;
    // The first successful login saves a hash of the entered PIN; later logins find a stored hash
    // and skip the save.
    String pinHash = ((SharedPreferences) secureValue.secret).getString("pinHash", null);
    if (pinHash == null) {
      String pin = textHolder.text;
      pinStore.savePinHash(pin);
    }
    if (requiresPreferences) {
      // Ask for a name when the stored preferences lack this key
      String key = preferencesStore2.context.getString(2131886948);
      if (!preferencesStore2.preferences.contains(key)) {
        LoadingDialog.dismissIfShowing(activity);
        new DialogUtils.AlertDialogBuilder(activity)
            .setTitle(R.string.enter_your_name)
            .setMessage(activity.getString(R.string.enter_name_description, activity.getString(R.string.app_name)))
            .setPositiveButton(R.string.enter_name, new PinChoiceClickListener(activity, 1))
            .setNegativeButton(R.string.dialog_cancel, new CancelClickListener(activity))
            .show();
        // On this path login stops with the name dialog open, and completeLogin is not called
        // here.
        return;
      }
    }
    completeLogin();
  }

  @Subscribe
  public void onEvent(FingerprintSuccessEvent event) {
    // Fingerprint success skips the PIN hash and name checks and goes straight to completeLogin.
    LoadingDialog.dismissIfShowing(activity);
    activity.analytics.log("Fingerprint login successful");
    completeLogin();
  }

  @Subscribe
  public void onEvent(AccessRevokedEvent accessRevokedEvent) {
    LoadingDialog.dismissIfShowing(activity);
    // The intro screen is asked to redirect to credential entry in a new task that replaces the
    // existing one, and the PIN screen then finishes.
    activity.startActivity(IntroActivity.createIntent(activity).putExtra("extra_redirect", "enter_credentials").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    activity.finish();
  }
}
