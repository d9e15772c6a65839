/*
 * Entry screen that finishes at once for a registered session, otherwise shows the intro layout,
 * and never times out. Each incoming intent, whether at creation or through onNewIntent, is
 * checked for a redirect extra that opens the PIN reset or credentials screen. Every resume
 * switches the application's mock mode off.
 */
package nz.co.alvorio.android.ui.register;

import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;

import nz.co.alvorio.android.R;
import nz.co.alvorio.android.core.AlvorioApplication;
import nz.co.alvorio.android.core.TimeoutType;
import nz.co.alvorio.android.core.UserSession;
import nz.co.alvorio.android.services.exception.AbstractServiceError;
import nz.co.alvorio.android.ui.BaseActivity;

public class IntroActivity extends BaseActivity {

    public UserSession session;

    public static Intent createIntent(final ContextWrapper target) {
        final Intent intent = new Intent(target, IntroActivity.class);
        return intent;
    }

    @Override
    public final TimeoutType getTimeoutType() {
        return TimeoutType.NO_TIMEOUT;
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((AlvorioApplication) getApplicationContext()).component.injectIntroActivity(this);

        if (session.isRegistered()) {
            finish();
        }

        if (!isFinishing()) {
            setContentView(R.layout.activity_intro_page);
        }

        // This runs even when the activity is finishing for a registered session, so a redirect
        // can still start another screen.
        handleRedirect(getIntent());
    }

    @Override
    public final void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        handleRedirect(intent);
    }

    @Override
    public final void onResume() {
        super.onResume();

        ((AlvorioApplication) getApplicationContext()).setMockMode(false);
    }

    public final void handleRedirect(Intent intent) {
        if (intent.hasExtra("extra_redirect")) {
            final String redirectTo = intent.getStringExtra("extra_redirect");

            // Unknown values match no case and do nothing, but an extra that is present with a
            // null value throws, because a switch on a null String throws NullPointerException.
            switch (redirectTo) {
                case "reset_pin":
                    startActivity(new Intent(this, ResetPinActivity.class));
                    // Only the PIN reset redirect finishes this screen; the credentials redirect
                    // leaves it beneath the new one.
                    finish();
                    break;
                case "enter_credentials":
                    startActivity(new Intent(this, EnterCredentialsActivity.class));
                    break;
            }
        }
    }

    @Override
    public final void onError(final AbstractServiceError exception) {}
}
