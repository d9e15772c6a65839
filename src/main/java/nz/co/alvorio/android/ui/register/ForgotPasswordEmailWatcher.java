/*
 * Enables the forgot-password submit button only while the email field holds a well-formed email
 * address, and checks again after every text change.
 */
package nz.co.alvorio.android.ui.register;

import android.text.Editable;
import android.util.Patterns;

import widget.TextWatcherAdapter;

import nz.co.alvorio.android.presenter.ForgotPasswordPresenter;

public final class ForgotPasswordEmailWatcher extends TextWatcherAdapter {
    public final ForgotPasswordFragment fragment;

    public ForgotPasswordEmailWatcher(ForgotPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        ForgotPasswordFragment fragment = this.fragment;
        ForgotPasswordPresenter presenter = fragment.presenter;
        String email = fragment.emailInput.getText().toString();
        boolean isValid;
        if (email.length() > 0) {
            isValid = Patterns.EMAIL_ADDRESS.matcher(email).matches();
        } else {
            isValid = false;
        }
        // The text is read from emailInput, not from the Editable argument, so this watcher must
        // be attached to that same field for the check to follow typing.
        presenter.fragment.submitButton.setEnabled(isValid);
    }
}
