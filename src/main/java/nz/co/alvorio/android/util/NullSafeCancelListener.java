/*
 * Treats a dialog cancel as a positive-button click on the wrapped click listener, and does
 * nothing when that listener is null.
 */
package nz.co.alvorio.android.util;

import android.content.DialogInterface;

public final class NullSafeCancelListener implements DialogInterface.OnCancelListener {

    public final DialogInterface.OnClickListener listener;

    public NullSafeCancelListener(final DialogInterface.OnClickListener listener) {
        super();

        this.listener = listener;
    }

    @Override
    public void onCancel(final DialogInterface dialog) {
        if (listener != null) {
            listener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        }
    }
}
