package nz.co.alvorio.android.ui.moving;

import android.content.DialogInterface;

/**
 * Used where a dialog button needs a listener but no action.
 */
public final class MovingNoOpClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(
            final DialogInterface dialog,
            final int which) {
        // Nothing to do; the dialog closes itself.
    }
}
