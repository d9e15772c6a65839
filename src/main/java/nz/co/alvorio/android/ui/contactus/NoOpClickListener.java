package nz.co.alvorio.android.ui.contactus;

import android.content.DialogInterface;

/**
 * A dialog button listener that ignores every click and its button index.
 */
public final class NoOpClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) { }
}
