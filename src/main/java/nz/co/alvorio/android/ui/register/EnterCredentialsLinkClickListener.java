/*
 * Opens a web link in the host activity when the dialog's positive button is pressed; any other
 * button does nothing.
 */
package nz.co.alvorio.android.ui.register;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import nz.co.alvorio.android.util.AndroidUtils;

public final class EnterCredentialsLinkClickListener implements DialogInterface.OnClickListener {
    public final EnterCredentialsFragment fragment;
    public final String url;

    public EnterCredentialsLinkClickListener(EnterCredentialsFragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The activity is read from the fragment at click time, so getActivity() returns null if
        // the fragment is no longer attached when the dialog is answered.
        Fragment fragment = this.fragment;
        // -1 is the positive button
        if (which == -1) {
            AndroidUtils.openUrl(fragment.getActivity(), this.url);
        }
    }
}
