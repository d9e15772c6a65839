/*
 * Binder that registers itself as the long-click listener of the screen's email field.
 */
package nz.co.alvorio.android.ui.register;

import android.view.View;

import nz.co.alvorio.android.R;
import nz.co.alvorio.android.presenter.EnterCredentialsPresenter;

public final class RegisterFieldLongClickBinder implements ScreenViewBinder, View.OnLongClickListener {

    public RegisterFieldLongClickBinder() {}

    @Override
    public void bindView(
            final View screenView,
            final EnterCredentialsPresenter presenter,
            final androidx.fragment.app.FragmentActivity host) {
        screenView.findViewById(R.id.enter_user_email).setOnLongClickListener(this);
    }

    @Override
    public boolean onLongClick(final View v) {
        // Returning true consumes the long press, which happens only for the email field's id; any
        // other view returns false and gets default handling.
        final boolean isClaim = v.getId() == R.id.enter_user_email;
        return isClaim;
    }
}
