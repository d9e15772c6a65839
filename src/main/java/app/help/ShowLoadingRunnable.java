/*
 * When run, dismisses the loading dialog from the help fragment's activity if one is showing, and
 * does nothing while the fragment has no activity attached.
 */
package app.help;

import androidx.fragment.app.FragmentActivity;

import nz.co.alvorio.android.ui.help.HelpFragment;
import nz.co.alvorio.android.ui.loading.LoadingDialog;

public final class ShowLoadingRunnable implements Runnable {
    public final HelpFragment helpFragment;

    public ShowLoadingRunnable(HelpFragment helpFragment) {
        this.helpFragment = helpFragment;
    }

    @Override
    public final void run() {
        FragmentActivity activity = helpFragment.getActivity();
        if (activity != null) {
            LoadingDialog.dismissIfShowing(activity);
        }
    }
}
