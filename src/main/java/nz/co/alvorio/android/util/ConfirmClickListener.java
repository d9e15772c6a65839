/*
 * Passes every dialog button click to the callback's onConfirm, whichever button was pressed;
 * handler must be non-null when a click arrives.
 */
package nz.co.alvorio.android.util;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {

    public final DialogUtils.AlertDialogCallback handler;

    public ConfirmClickListener(DialogUtils.AlertDialogCallback handler, FragmentActivity activity, int resultCode) {
        this.handler = handler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int event) {
        handler.onConfirm(dialog);
    }

}
