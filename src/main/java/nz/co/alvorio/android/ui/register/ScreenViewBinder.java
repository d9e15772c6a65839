/*
 * Declares a callback that binds a view using the credentials presenter and a host
 * FragmentActivity.
 */
package nz.co.alvorio.android.ui.register;

import android.view.View;

import nz.co.alvorio.android.presenter.EnterCredentialsPresenter;

public interface ScreenViewBinder {
    void bindView(View view, EnterCredentialsPresenter presenter, androidx.fragment.app.FragmentActivity fragmentManager);
}
