package nz.co.alvorio.android.ui.contactus;

import android.content.DialogInterface;

/**
 * A dialog button listener whose click neither dismisses the dialog nor starts any action itself.
 */
public final class ContactUsClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int n = ContactUsActivity.NONE;
    }
}
