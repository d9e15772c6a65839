/*
 * Forwards each dialog click, with its original button id, to the wrapped listener; a null
 * listener turns every click into a no-op.
 */
package nz.co.alvorio.android.util;

import android.content.DialogInterface;

public final class NullSafeDialogClickListener implements DialogInterface.OnClickListener {

    public final DialogInterface.OnClickListener listener;

    public NullSafeDialogClickListener(final DialogInterface.OnClickListener listener) {
        super();

        this.listener = listener;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        if (listener != null) {
            listener.onClick(dialog, which);
        }
    }
}
