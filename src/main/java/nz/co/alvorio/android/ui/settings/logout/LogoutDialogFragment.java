/*
 * Builds a confirm dialog whose positive button is this fragment itself; the negative button has
 * no listener and only dismisses. Analytics is injected in onAttach, before the dialog can exist.
 * onClick records the event and then calls the host's onLogoutConfirmed.
 */
package nz.co.alvorio.android.ui.settings.logout;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import analytics.AnalyticsTracker;
import nz.co.alvorio.android.R;
import nz.co.alvorio.android.core.AlvorioApplication;
import nz.co.alvorio.android.util.DialogUtils;

/**
 * Asks whether to log out; a yes is handed to the hosting activity, which must be a
 * LogoutListener.
 */
public class LogoutDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {

    public AnalyticsTracker analytics;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((AlvorioApplication) context.getApplicationContext()).component.injectLogoutDialogFragment(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new DialogUtils.AlertDialogBuilder(requireActivity())
                .setTitle(R.string.logout_title)
                .setMessage(R.string.logout_message)
                .setPositiveButton(R.string.logout_title, this)
                .setNegativeButton(R.string.cancel, null)
                .create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the positive button is wired here, so which is never checked. The cast throws
        // ClassCastException if the host activity does not implement LogoutListener.
        analytics.trackEvent("Log out");
        ((LogoutListener) requireActivity()).onLogoutConfirmed();
    }

    /**
     * Implemented by the screens that show this dialog.
     */
    public interface LogoutListener {
        void onLogoutConfirmed();
    }
}
