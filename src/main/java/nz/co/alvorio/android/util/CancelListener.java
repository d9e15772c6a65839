/*
 * Passes a dialog cancel, such as a back press, to the callback's onDismiss, so cancelling and
 * dismissing reach the same handler.
 */
package nz.co.alvorio.android.util;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

public final class CancelListener implements DialogInterface.OnCancelListener {

    public final DialogUtils.AlertDialogCallback handler;

    public CancelListener(DialogUtils.AlertDialogCallback handler, FragmentActivity activity, int resultCode) {
        this.handler = handler;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // handler must be non-null here, or the cancel throws.
        handler.onDismiss(dialog);
    }

}
