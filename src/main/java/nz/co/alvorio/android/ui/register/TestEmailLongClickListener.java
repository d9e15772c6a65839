/*
 * Long-click listener that turns a partial email entry into a sandbox test address and logs in
 * with the shared test password.
 */
package nz.co.alvorio.android.ui.register;



import android.view.View;
import android.widget.TextView;

import nz.co.alvorio.android.R;
import nz.co.alvorio.android.presenter.EnterCredentialsPresenter;
import nz.co.alvorio.android.ui.widget.overrides.EditText;

public final class TestEmailLongClickListener implements View.OnLongClickListener {

    public final EditText emailField;

    public final androidx.fragment.app.FragmentActivity host;

    public final EditText statusField;

    public final EnterCredentialsPresenter presenter;

    public TestEmailLongClickListener(
            final EditText emailField,
            final androidx.fragment.app.FragmentActivity host,
            final EditText statusField,
            final EnterCredentialsPresenter presenter) {
        this.emailField = emailField;
        this.host = host;
        this.statusField = statusField;
        this.presenter = presenter;
    }

    @Override
    public boolean onLongClick(final View v) {
        final EditText emailField = this.emailField;
        // Does nothing for an empty field or for one already ending in the sandbox domain, so a
        // second long press does not rewrite the address.
        if (emailField.length() > 0 && !emailField.getString().endsWith("sandbox.example")) {
            String login = emailField.getString();
            if (!login.startsWith("user_")) {
                login = "user_".concat(login);
            }
            // The @ check reads the field, not login: "bob" becomes "user_bob@" plus the domain,
            // and "bob@" also becomes "user_bob@" plus the domain.
            final String email = new StringBuilder(login)
                    .append(emailField.getString().endsWith("@") ? "" : "@")
                    .append("sandbox.example").toString();
            final androidx.fragment.app.FragmentActivity host = this.host;
            final String password = host.getString(R.string.shared_test_password);
            emailField.setText(email);
            final TextView statusField = this.statusField;
            statusField.setText("");
            // The password is written into the status field and then passed, with the new address,
            // to the presenter's login.
            statusField.setText(password);
            presenter.login(email, password, host);
        }
        // Always consumes the long press, even when nothing was changed.
        return true;
    }
}
