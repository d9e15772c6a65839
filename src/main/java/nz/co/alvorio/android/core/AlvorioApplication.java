/*
 * Application object that builds the dependency component, points the network endpoint at a server
 * environment and wipes user state when access ends. onCreate installs the time zone rules loader
 * once per process, builds the production component through setComponent, restores a stored
 * environment and sets the endpoint URL. setComponent calls the component's inject method before
 * it uses timeoutDetector, appState and bus, then registers this object on the bus for the savings
 * events. setMockMode swaps components and calls switchEnvironment, which clears the session and
 * refetches remote config. onSessionExpired and onSessionEnded both run resetApp, which posts
 * AccessRevokedEvent after the stored state is cleared.
 */
package nz.co.alvorio.android.core;

import app.logging.CrashReporter;
import app.di.AppComponent;
import di.AppComponent2;
import app.di.AppComponent3;
import environment.EnvironmentStore;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import mock.MockModule;
import app.push.PushHandler;
import app.results.AccessRevokedEvent;
import app.results.SavingsClearedEvent;
import app.results.SavingsUpdatedEvent;
import app.settings.HomeRedirectCancelHandler;
import app.settings.HomeRedirectCompleteHandler;
import suppliers.SupplierModule;
import app.nortatia.LoadFlag;
import app.nortatia.TzdbLoader;
import org.threeten.bp.zone.ZoneRulesInitializer;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.Toast;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.crypto.tink.shaded.protobuf.c0_2;

import nz.co.alvorio.android.R;
import nz.co.alvorio.android.interactor.RevokeAccessInteractor;
import nz.co.alvorio.android.model.AccountModel;
import nz.co.alvorio.android.module.ApplicationHolder;
import nz.co.alvorio.android.module.EmptyModule22;
import nz.co.alvorio.android.module.EmptyModule3;
import nz.co.alvorio.android.module.NetworkModule;
import nz.co.alvorio.android.services.DynamicEndPoint;
import nz.co.alvorio.android.ui.register.IntroActivity;

public class AlvorioApplication extends Application implements RevokeAccessInteractor.RevokeAccessCallback {

    /**
     * Gates the environment toasts and the whole body of restartForEnvironment.
     */
    public static final boolean DEBUG = false;
    /**
     * Static, so it outlives component swaps; onCreate, switchEnvironment and
     * restartForEnvironment replace it, and getHost on it gives the endpoint URL.
     */
    public static Environment currentEnvironment = Environment.PRODUCTION;
    /** Set once onCreate has started the app. */
    public static boolean initialized;
    public AppComponent component;

    public EventBus bus;

    public DynamicEndPoint endPoint;

    public PushHandler environmentSwitcher;

    public BusEventHandler appState;

    public UserSession session;

    public CacheCleaner dataSyncer;

    public RemoteConfigHelper remoteConfig;

    public EnvironmentStore environmentStore;

    public SharedPreferences prefs;

    public CrashReporter analytics;

    public TimeoutDetector timeoutDetector;

    @Override
    public final void onSessionExpired() {
        resetApp();
    }

    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public final void onSessionEnded() {
        resetApp();
    }

    /**
     * Order: the PIN hash and suppliers revocation key go first, then cached data, then the
     * session and its related default preferences while holding the session's lock.
     */
    public final void clearSession() {
        clearPinHash();
        final String suppliersRevocationKey = getString(R.string.suppliers_revocation_key);
        prefs.edit()
                .remove(suppliersRevocationKey)
                .apply();
        dataSyncer.clearAll();
        UserSession session = this.session;
        // Holding the session's monitor keeps other code that locks the session from seeing it
        // half cleared between clearSession and save.
        synchronized (session) {
            // Drops the tokens, registration, customer, selected account and property.
            session.clearSession();
            session.preferences.edit().remove("isSkeletonKeyActive").apply();
            PreferenceManager.getDefaultSharedPreferences(session.context)
                    .edit()
                    .remove("prefSavingsAmountP4")
                    .remove("prefCreditsAmountP4")
                    .remove("prefSavingsMonthsP4")
                    .remove("prefSavingsNameP4")
                    .remove(session.context.getString(R.string.pref_audit_token))
                    .remove(session.context.getString(R.string.pref_audit_token_expiry))
                    .remove("pref_last_used_index")
                    .apply();
            // save runs after every removal above, so it sees the emptied session.
            session.save();
        }
    }

    /**
     * commit writes synchronously, so the hash is gone from storage before clearSession goes on to
     * the other removals.
     */
    public final void clearPinHash() {
        String PREFS_FILENAME = getString(R.string.prefs_filename);
        SharedPreferences prefs = getSharedPreferences(PREFS_FILENAME, Context.MODE_PRIVATE);
        prefs.edit()
                .remove("pinHash")
                .commit();
    }

    /**
     * Audit tokens are removed with a synchronous commit before the cart and session are cleared;
     * the AccessRevokedEvent goes out last so subscribers only see the wiped state.
     */
    public final void resetApp() {

        PreferenceManager.getDefaultSharedPreferences(AlvorioApplication.this)
                .edit()
                .remove(getString(R.string.pref_audit_token))
                .remove(getString(R.string.pref_audit_token_expiry))
                .commit();

        session.resetCart();
        clearSession();

        bus.post(new AccessRevokedEvent());
    }

    public final AppComponent getAppComponent() {
        return component;
    }

    /**
     * The old timeout detector is unregistered before injection replaces the field, and the newly
     * injected one is added after, so the lifecycle observer follows the component in use.
     */
    public final void setComponent(AppComponent component) {
        this.component = component;
        // The process lifecycle reports to the timeout detector of the component in use.
        if (timeoutDetector != null) {
            ProcessLifecycleOwner.get().getLifecycle().removeObserver(timeoutDetector);
        }
        component.injectAlvorioApplication(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(timeoutDetector);
        this.component.injectAlvorioApplicationDependencies(appState);
        bus.register(this);
    }

    /**
     * true builds the mock component and selects MOCK; false rebuilds the production component and
     * selects PRODUCTION. Either way switchEnvironment clears the session first.
     */
    public final void setMockMode(boolean mockMode) {
        if (mockMode) {
            setComponent(new AppComponent3(new ApplicationHolder(this), new SupplierModule(), new MockModule(),
                    new EmptyModule22(), new EmptyModule3(), new c0_2(), new c0_2(), new NetworkModule()));
            switchEnvironment(Environment.MOCK);
        } else {
            AppComponent2.Builder builder = new AppComponent2.Builder();
            builder.application = new ApplicationHolder(this);
            setComponent(builder.build());
            switchEnvironment(Environment.PRODUCTION);
        }

        // session.loaded records which mode the customer was loaded in: going from production
        // (false) to mock clears the customer and sets it true, while a second call with true
        // leaves the customer alone.
        if (mockMode != session.loaded) {
            session.clearCustomer();
            session.loaded = mockMode;
        }
    }

    /**
     * Clears the session before the host changes, so the session's data is dropped before the
     * endpoint moves; then the push handler is configured and remote config is fetched and
     * activated, with both listeners built with null.
     */
    public final void switchEnvironment(Environment environment) {
        currentEnvironment.equals(Environment.MOCK);
        clearSession();
        currentEnvironment = environment;
        endPoint.url = environment.getHost(this);
        environmentSwitcher.configure(environment, this);
        if (DEBUG) {
            Toast.makeText(this, "Environment: " + environment, Toast.LENGTH_SHORT).show();
        }

        remoteConfig.config.fetchAndActivate()
                .addOnCompleteListener(new HomeRedirectCompleteHandler(null))
                .addOnCanceledListener(new HomeRedirectCancelHandler(null));
    }

    /**
     * Acts only when DEBUG is set. When the environment store reports an environment, the new one
     * is applied and the process ends with System.exit(0); otherwise the intro screen is started.
     */
    public final void restartForEnvironment(Environment environment, boolean forceIntro) {
        if (DEBUG) {
            boolean exists = false;
            clearSession();
            if (environmentStore != null) {
                exists = environmentStore.hasEnvironment();
                if (exists) {
                    currentEnvironment = environment;
                    endPoint.url = environment.getHost(this);
                }
            }

            if (exists) {
                Toast.makeText(this, "Environment: " + environment, Toast.LENGTH_SHORT).show();
                System.exit(0);
            } else {
                Intent intent = IntroActivity.createIntent(this);
                // NEW_TASK is needed to start an activity from the application context, and
                // CLEAR_TASK with CLEAR_TOP leaves the intro screen as the only activity in its
                // task.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        }
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // The shared LoadFlag is flipped with getAndSet, so the time zone loader below is set only
        // by the first onCreate in the process.
        initialized = true;

        // install the time zone rules loader once
        if (!LoadFlag.loaded.getAndSet(true)) {
            TzdbLoader loader = new TzdbLoader(this);
            // Throws if zone rules were already initialized or another initializer was set first.
            ZoneRulesInitializer.setInitializer(loader);
        }
        AppComponent2.Builder builder = new AppComponent2.Builder();
        builder.application = new ApplicationHolder(this);
        setComponent(builder.build());

        // A stored environment overrides the PRODUCTION default; otherwise the static value
        // stands.
        if (environmentStore != null && environmentStore.getStoredEnvironment() != null) {
            currentEnvironment = environmentStore.getStoredEnvironment();
            environmentSwitcher.configure(currentEnvironment, this);
        }

        // Set even when nothing was stored, so the endpoint matches currentEnvironment after
        // startup.
        endPoint.url = currentEnvironment.getHost(this);

        analytics.initialize(this);
    }

    /**
     * Keeps the savings summary in default preferences: stored when savings or credits is above
     * zero, e.g. savings 0 and credits 5 stores all four keys, while both 0 removes them. The
     * selected account must be non-null when a value is positive.
     */
    @Subscribe
    public void onEvent(SavingsUpdatedEvent e) {
        final float savingsValue = e.savingsValue;
        final float creditsValue = e.creditsValue;
        if (savingsValue > 0 || creditsValue > 0) {
            AccountModel account = session.getSelectedAccount();
            PreferenceManager.getDefaultSharedPreferences(this)
                    .edit()
                    .putFloat("prefSavingsAmountP4", savingsValue)
                    .putFloat("prefCreditsAmountP4", creditsValue)
                    .putInt("prefSavingsMonthsP4", e.savingsMonths)
                    .putString("prefSavingsNameP4", account.getPowerCopy())
                    .apply();
        } else {
            PreferenceManager.getDefaultSharedPreferences(this)
                    .edit()
                    .remove("prefSavingsMonthsP4")
                    .remove("prefSavingsAmountP4")
                    .remove("prefCreditsAmountP4")
                    .remove("prefSavingsNameP4")
                    .apply();
        }
    }

    /**
     * Removes the same four keys clearSession drops, so the savings summary disappears when
     * DataProvider decides not to show it.
     */
    @Subscribe
    public void onEvent(SavingsClearedEvent e) {
        PreferenceManager.getDefaultSharedPreferences(this)
                .edit()
                .remove("prefSavingsMonthsP4")
                .remove("prefSavingsAmountP4")
                .remove("prefCreditsAmountP4")
                .remove("prefSavingsNameP4")
                .apply();
    }

}
