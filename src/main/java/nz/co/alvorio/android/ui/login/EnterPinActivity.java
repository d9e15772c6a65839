/*
 * PIN login screen that also remembers whether it was opened for a push notification and, if so,
 * the Intent built from the notification waiting in PushHandler. That state comes from the launch
 * Intent or a new Intent, or is restored from saved state. In onStart it is copied into
 * PinLoginPresenter, together with fingerprint availability, the mates-switch flag and an
 * annotation id, before the presenter is registered on the event bus. onStart may also post a
 * fingerprint prompt and shows the session timeout; onStop unregisters the presenter and cancels
 * that prompt, so the two must stay paired.
 */
package nz.co.alvorio.android.ui.login;

import push.PendingNotification;
import app.push.PushHandler;

import analytics.AnalyticsTracker;

import security.FingerprintSettings;

import consumer.ConsumerRepository;
import fingerprint.FingerprintPrompt;

import app.devices.ClickListenerAdapter;

import modules.SavingsAndCreditTextHolder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import nz.co.alvorio.android.R;
import nz.co.alvorio.android.core.TimeoutDetector;
import nz.co.alvorio.android.core.TimeoutType;
import nz.co.alvorio.android.interactor.PreferencesStore;
import nz.co.alvorio.android.interactor.PinEntryListener;
import nz.co.alvorio.android.presenter.PinLoginPresenter;
import nz.co.alvorio.android.ui.BaseActivity;
import nz.co.alvorio.android.ui.widget.PinContainer;

public class EnterPinActivity extends BaseActivity {
    public static final int defaultValue;
    public FingerprintSettings pinState;
    /**
     * True only when the Intent asked for notification handling and a pending notification
     * produced an Intent.
     */
    public boolean launchForNotification;
    public PushHandler notificationRouter;
    /**
     * Non-null exactly when launchForNotification is true; applyNotificationState and the
     * save-restore path both keep this pairing.
     */
    public Intent lastNotificationIntent;
    public PinLoginPresenter presenter;
    public PinContainer pinContainer;
    public ConsumerRepository eventBus;
    public AnalyticsTracker analytics;
    public FingerprintPrompt fingerprintPrompt;

    static {
        defaultValue = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The module is given this activity before the injector is built from it, and injection
        // must finish before any injected field is used below.
        SavingsAndCreditTextHolder module = new SavingsAndCreditTextHolder();
        module.activity = this;
        getAlvorioApp().component.createDailyUsageInjector(module).inject(this);
        Bundle extras = getIntentExtras();
        // On recreation the saved pair is reused and PushHandler is not consulted again; on a
        // fresh start the isNtfctn extra decides.
        if (savedInstanceState != null) {
            this.launchForNotification = savedInstanceState.getBoolean("launchForNotification");
            this.lastNotificationIntent = (Intent) savedInstanceState.getParcelable("intentOfLastNotification");
        } else {
            applyNotificationState(extras.getBoolean("isNtfctn"));
        }
        setContentView(2131558444);
        this.pinContainer = (PinContainer) findViewById(R.id.pin_container);
        this.pinContainer.setOnPinEntryListener(new PinEntryListener(this));
        this.pinContainer.setDotColor(2131099718);
        findViewById(R.id.no_pin_button).setOnClickListener(new ClickListenerAdapter(this, 3));
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes onStart, which reads getIntent, see the extras of this new Intent
        // instead of the first one.
        setIntent(intent);
        Bundle intentExtras = intent.getExtras();
        // An Intent with no extras counts as not launched for a notification.
        applyNotificationState((intentExtras == null ? new Bundle() : intentExtras).getBoolean("isNtfctn"));
    }

    /**
     * Takes the notification waiting in PushHandler, if any, and builds its Intent. The handler's
     * field is cleared even when launchPushBroker is false and the Intent is then thrown away, so
     * a pending notification is consumed exactly once.
     */
    public final void applyNotificationState(boolean launchPushBroker) {
        Intent onStart;
        PushHandler notificationRouter = this.notificationRouter;
        PendingNotification pending = notificationRouter.pendingNotification;
        if (pending == null) {
            onStart = null;
        } else {
            onStart = notificationRouter.buildIntent(this, pending.message, pending.payload, pending.destination, pending.notificationId)
                    .putExtra("INTENT_IS_FROM_PUSH_BROKER", true);
            notificationRouter.pendingNotification = null;
        }
        this.lastNotificationIntent = onStart;
        // The notification intent is only kept when launched for a notification
        if ((this.lastNotificationIntent != null || !launchPushBroker) && this.lastNotificationIntent != null && !launchPushBroker) {
            this.lastNotificationIntent = null;
        }
        // Example: launchPushBroker true with nothing pending gives a null Intent and false, while
        // launchPushBroker false with a notification pending discards the Intent and also gives
        // false.
        this.launchForNotification = (!launchPushBroker || this.lastNotificationIntent == null) ? false : true;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("launchForNotification", this.launchForNotification);
        // The Intent is saved only while the flag is set, matching the rule that it is null
        // otherwise; reading a missing key back yields null.
        if (this.launchForNotification) {
            outState.putParcelable("intentOfLastNotification", this.lastNotificationIntent);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onBackPressed() {
        // super.onBackPressed is not called, so Back never finishes this activity.
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        // Back sends the user to the home screen instead of skipping the PIN.
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(startMain);
    }

    @Override
    public final TimeoutType getTimeoutType() {
        return TimeoutType.NO_TIMEOUT;
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The keyboard is raised each time the window regains focus, unless the activity is
        // finishing.
        if (hasFocus && !isFinishing()) {
            this.pinContainer.showKeyboard();
        }
    }

    @Override
    public final void onStart() {
        boolean fingerprintEnabled;
        super.onStart();
        this.analytics.trackScreen("Enter PIN");
        // -1 when the extra is absent; it is passed on to the presenter as registerIndex.
        int idAnnotationId = getIntent().getIntExtra("extra_annotation_id", -1);
        boolean launchSwitchYourMates = getIntent().getBooleanExtra("extra_launch_switch_your_mates", false);
        // The fingerprint path needs the setting to be both enabled and available.
        if (!this.pinState.isEnabled() || !this.pinState.isAvailable()) {
            fingerprintEnabled = false;
        } else {
            fingerprintEnabled = true;
        }
        PinLoginPresenter presenter = this.presenter;
        // All presenter inputs are set before the presenter registers with the event bus below.
        presenter.requiresPreferences = fingerprintEnabled;
        presenter.openSwitchMates = launchSwitchYourMates;
        presenter.pendingIntentReady = this.launchForNotification;
        presenter.hasPendingIntent = this.lastNotificationIntent != null;
        presenter.registerIndex = idAnnotationId;
        presenter.eventBus.register(presenter);
        EnterPinActivity view = presenter.activity;
        if (fingerprintEnabled) {
            PreferencesStore preferencesStore = presenter.preferencesStore;
            String key = preferencesStore.context.getString(2131886947);
            // The prompt is posted only when a stored preference, keyed by a resource string and
            // defaulting to false, is on. Posting puts it on the handler's queue instead of
            // running it inline, and the reference is kept so onStop can cancel it.
            if (preferencesStore.preferences.getBoolean(key, false)) {
                FingerprintPrompt prompt = new FingerprintPrompt(view);
                view.handler.post(prompt);
                this.fingerprintPrompt = prompt;
            }
        }
        // Show the session timeout in minutes unless timeouts are disabled
        TimeoutDetector timeoutDetector = presenter.timeoutDetector;
        if (timeoutDetector.timeoutDisabled) {
            view.findViewById(2131362434).setVisibility(View.GONE);
        } else {
            // Integer division rounds down: 300 seconds gives 5, 90 gives 1, and anything under 60
            // gives 0, which still selects a plural form.
            int minutes = timeoutDetector.getTimeoutSeconds() / 60;
            TextView timeoutText = (TextView) view.findViewById(2131362434);
            timeoutText.setText(view.getResources().getQuantityString(2131755018, minutes, Integer.valueOf(minutes)));
            timeoutText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        PinLoginPresenter presenter = this.presenter;
        presenter.eventBus.unregister(presenter);
        // The fingerprint listener started in onStart stops here; the next onStart starts a new one.
        if (this.fingerprintPrompt != null) {
            this.fingerprintPrompt.cancel();
            this.fingerprintPrompt = null;
        }
    }
}
