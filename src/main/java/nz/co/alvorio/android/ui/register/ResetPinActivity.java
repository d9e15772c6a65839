/*
 * Screen shown after login to set up or skip a PIN, and it never times out. onCreate builds a
 * module that points at this activity, injects the tracker, fingerprint helper and presenter, and
 * adds the PIN registration fragment on first creation. Between onStart and onStop the presenter
 * is registered on its event bus. Each start also shows a choice dialog, kept in the dialog field
 * so onPause can dismiss it. The advance button turns PIN use off in the session and returns home
 * through the presenter.
 */
package nz.co.alvorio.android.ui.register;


import app.di.AppComponent;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.fragment.app.FragmentManager;

import nz.co.alvorio.android.R;
import nz.co.alvorio.android.core.AlvorioApplication;
import nz.co.alvorio.android.core.TimeoutType;
import nz.co.alvorio.android.module.ResetPinModule;
import nz.co.alvorio.android.presenter.ResetPinPresenter;
import nz.co.alvorio.android.ui.BaseActivity;
import nz.co.alvorio.android.ui.loading.LoadingDialog;
import nz.co.alvorio.android.util.DialogUtils;

import analytics.AnalyticsTracker;

public class ResetPinActivity extends BaseActivity implements View.OnClickListener {

    public static final int DEFAULT_VALUE = 0;

    public AnalyticsTracker analytics;

    public FingerprintManagerCompat pinStore;

    public ResetPinPresenter presenter;

    /**
     * Holds the dialog shown in onStart; onPause dismisses it if it is still showing.
     */
    public AlertDialog dialog;

    @Override
    public final TimeoutType getTimeoutType() {
        return TimeoutType.NO_TIMEOUT;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.advance_button) {
            analytics.trackEvent("Won’t use PIN for future logins");
            final ResetPinPresenter presenter = this.presenter;
            presenter.session.setUsesPin(false);
            presenter.returnToHome();
        }
    }

    @Override
    public final void onCreate(Bundle state) {
        super.onCreate(state);

        AppComponent component = ((AlvorioApplication) getApplicationContext()).component;
        ResetPinModule module = new ResetPinModule();
        // The module must hold the activity before the injector is created from it.
        module.activity = this;
        component.createResetPinInjector(module).inject(this);

        setContentView(R.layout.activity_reset_pin_page);

        findViewById(R.id.advance_button).setOnClickListener(this);

        // Runs only on first creation; a recreated activity gets its fragment back from saved
        // state.
        if (state == null) {
            final FragmentManager fm = getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction transaction = fm.beginTransaction();

            transaction.add(R.id.fragment_claim_place_holder, new RegisterPinFragment(), "fragment_register_pin");
            transaction.commit();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Dismisses the choice dialog and any loading dialog whenever the screen pauses.
        final ResetPinActivity activity = presenter.activity;
        final Dialog dialog = activity.dialog;
        if (dialog != null && dialog.isShowing()) {
            activity.dialog.dismiss();
        }
        LoadingDialog.dismissIfShowing(activity);
    }

    @Override
    public final void onStart() {
        super.onStart();

        analytics.trackScreen("Post login");

        final ResetPinPresenter presenter = this.presenter;
        // True only when fingerprint hardware exists and at least one fingerprint is enrolled.
        presenter.resetInProgress = pinStore.isHardwareDetected() && pinStore.hasEnrolledFingerprints();
        // This registration is matched by the unregister call in onStop.
        presenter.eventBus.register(presenter);

        final ResetPinActivity activity = presenter.activity;
        final AlertDialog.Builder builder = new DialogUtils.AlertDialogBuilder(activity);
        builder.setTitle(2131887255)
                .setMessage(2131887048)
                .setPositiveButton(activity.getString(2131887256), new PinDialogClickListener(activity, 0))
                .setNegativeButton(2131886853, new PinChoiceClickListener(activity, 0));
        // A new dialog is built and shown on every start, and it replaces the stored reference.
        activity.dialog = builder.show();
    }

    @Override
    public final void onStop() {
        super.onStop();

        final ResetPinPresenter presenter = this.presenter;
        presenter.eventBus.unregister(presenter);
    }
}
