/*
 * Binder that attaches a TestEmailLongClickListener to the screen's email field, handing it the
 * status field, host activity and presenter, so a long press can fill in and submit test
 * credentials.
 */
package nz.co.alvorio.android.ui.register;

import android.view.View;

import nz.co.alvorio.android.R;
import nz.co.alvorio.android.presenter.EnterCredentialsPresenter;
import nz.co.alvorio.android.ui.widget.overrides.EditText;

public final class RegisterFieldsBinder implements ScreenViewBinder {

    @Override
    public void bindView(
            final View screenView,
            final EnterCredentialsPresenter presenter,
            final androidx.fragment.app.FragmentActivity host) {
        final EditText emailField = screenView.findViewById(R.id.enter_user_email);
        final EditText statusField = screenView.findViewById(R.id.login_status);
        final TestEmailLongClickListener listener = new TestEmailLongClickListener(emailField, host, statusField, presenter);
        // This replaces any long-click listener already set on the email field, since a view holds
        // only one.
        emailField.setOnLongClickListener(listener);
    }
}
