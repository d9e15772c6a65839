/*
 * Opens a web link from the EnterMfaFragment's activity when the dialog's positive button is
 * pressed; negative and neutral clicks are ignored.
 */
package nz.co.alvorio.android.ui.register;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import nz.co.alvorio.android.util.AndroidUtils;

public final class EnterMfaLinkClickListener implements DialogInterface.OnClickListener {
    public final EnterMfaFragment fragment;
    public final String url;

    public EnterMfaLinkClickListener(EnterMfaFragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The activity is looked up when the click happens, not when the listener is built, so it
        // is null if the fragment has been detached by then.
        Fragment fragment = this.fragment;
        // -1 is the positive button
        if (which == -1) {
            AndroidUtils.openUrl(fragment.getActivity(), this.url);
        }
    }
}
