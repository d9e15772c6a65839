/*
 * Screen that hosts the credentials fragment and the password reset flow, and never times out. On
 * create it injects its session and navigator; for a session that is already registered it
 * finishes and launches the next screen instead of showing its layout. The forgot-password and
 * reset-sent fragments take turns in one placeholder through the callbacks. They carry the address
 * recorded by onResetEmailSent under different argument keys.
 */
package nz.co.alvorio.android.ui.register;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import meterreading.SessionListener;

import nz.co.alvorio.android.R;
import nz.co.alvorio.android.core.AlvorioApplication;
import nz.co.alvorio.android.core.TimeoutType;
import nz.co.alvorio.android.core.UserSession;
import nz.co.alvorio.android.services.exception.AbstractServiceError;
import nz.co.alvorio.android.ui.BaseActivity;
import nz.co.alvorio.android.ui.loading.LoadingDialog;

public class EnterCredentialsActivity extends BaseActivity implements
                                                           ForgotPasswordFragment.ForgotPasswordCallbacks,
                                                           PasswordResetSentFragment.Callbacks {

    public UserSession session;

    public SessionListener navigator;

    /**
     * The last address reported by onResetEmailSent; it stays null until then and is passed to
     * both reset fragments.
     */
    public String email;

    @Override
    public final TimeoutType getTimeoutType() {
        return TimeoutType.NO_TIMEOUT;
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((AlvorioApplication) getApplicationContext()).component.injectEnterCredentialsActivity(this);
        if (session.isRegistered()) {
            // finish() only marks the activity as finishing, so onCreate keeps running; the
            // isFinishing check below then skips the layout.
            finish();
            navigator.launch(this);
        }

        if (!isFinishing()) {
            setContentView(R.layout.activity_enter_credentials_page);

            if (savedInstanceState == null) {
                final FragmentManager fm = getSupportFragmentManager();
                final androidx.fragment.app.FragmentTransaction fragmentManager = fm.beginTransaction();
                // Adds the credentials fragment to the placeholder with no tag; this runs only on
                // the first create, as a recreated activity restores its fragments.
                fragmentManager.add(
                        R.id.enter_credentials_fragment_place_holder,
                        new EnterCredentialsFragment(),
                        null);
                fragmentManager.commit();
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Any loading dialog on this screen is dismissed each time the screen pauses.
        LoadingDialog.dismissIfShowing(this);
    }

    @Override
    public final void onForgotPasswordCancelled() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();

        // The fade animators apply to entering and exiting; the pop animations are 0, meaning
        // none.
        transaction.setCustomAnimations(
                R.animator.fade_in,
                R.animator.fade_out,
                0, 0);

        final Bundle args = new Bundle();
        // PasswordResetSentFragment reads this key in onCreate when it has no saved state.
        args.putString("arg_email", email);
        final Fragment fragment = new PasswordResetSentFragment();
        fragment.setArguments(args);

        // Replaces whatever fragment is in the placeholder, and the tag lets the new fragment be
        // looked up by name later.
        transaction.replace(
                R.id.enter_credentials_fragment_place_holder,
                fragment,
                "password_reset_sent");

        transaction.commit();
    }

    @Override
    public final void onResetEmailSent(final String email) {
        this.email = email;
    }

    /**
     * Asking again from the reset-sent screen opens the reset request with the same address.
     */
    @Override
    public final void onResetRequested() {
        final Bundle args = new Bundle();
        // This key differs from the arg_email key used for the reset-sent fragment; it is the
        // argument given to the forgot-password fragment.
        args.putString("arg_email_address", email);
        final Fragment fragment = new ForgotPasswordFragment();
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.enter_credentials_fragment_place_holder, fragment, null)
                .commit();
    }

    @Override
    public final void onError(final AbstractServiceError exception) {}
}
