/*
 * Fragment confirming that a password reset email was sent; it shows the address in its intro text
 * and lets the user ask again. The address comes from the arguments on first creation and from
 * saved state after that. The request-again button forwards to the host's onResetRequested
 * callback.
 */
package nz.co.alvorio.android.ui.register;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import nz.co.alvorio.android.R;
import nz.co.alvorio.android.core.AlvorioApplication;
import nz.co.alvorio.android.ui.BaseFragmentWithCallbacks;
import nz.co.alvorio.android.ui.widget.overrides.TextView;

import analytics.AnalyticsTracker;

public class PasswordResetSentFragment extends BaseFragmentWithCallbacks<PasswordResetSentFragment.Callbacks> implements View.OnClickListener {

    public AnalyticsTracker analytics;

    /**
     * Kept across recreation under the state_email key.
     */
    public String email;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_password_reset_sent;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ((AlvorioApplication) context.getApplicationContext()).component.injectPasswordResetSentFragment(this);
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.request_again_button) {
            ((Callbacks) callbacks).onResetRequested();
        }
    }

    @Override
    public final void onCreate(Bundle state) {
        super.onCreate(state);

        if (state != null) {
            email = state.getString("state_email");
        }
        else {
            Bundle args = getArguments();
            // The arguments must be set with an arg_email entry, as EnterCredentialsActivity sets
            // them; with no arguments, getString would be called on null.
            email = args.getString("arg_email");
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        state.putString("state_email", email);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Logged on every start, so returning to this screen counts again.
        analytics.trackScreen("New password sent");
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // The base class flag is set here directly, since super.onViewCreated is not called.
        isViewCreated = true;
        // Wires the request-again button, then fills the intro text as HTML using the email read
        // in onCreate.
        view.findViewById(R.id.request_again_button).setOnClickListener(this);
        ((TextView) view.findViewById(R.id.intro_text)).setHtmlText(getString(R.string.password_reset_sent, email));
    }

    public interface Callbacks {

        void onResetRequested();
    }
}
