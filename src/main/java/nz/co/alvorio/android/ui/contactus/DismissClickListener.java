package nz.co.alvorio.android.ui.contactus;

import android.content.DialogInterface;

/**
 * A dialog button listener that dismisses the dialog for any button, whatever the which value.
 */
public final class DismissClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
