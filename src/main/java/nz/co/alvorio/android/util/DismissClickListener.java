/*
 * Passes every dialog button click to the callback's onDismiss, whichever button was pressed;
 * handler must be non-null when a click arrives.
 */
package nz.co.alvorio.android.util;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

public final class DismissClickListener implements DialogInterface.OnClickListener {

    public final DialogUtils.AlertDialogCallback handler;

    public DismissClickListener(DialogUtils.AlertDialogCallback handler, FragmentActivity activity, int resultCode) {
        this.handler = handler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int event) {
        handler.onDismiss(dialog);
    }

}
