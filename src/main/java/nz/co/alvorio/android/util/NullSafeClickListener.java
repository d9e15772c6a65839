/*
 * Passes each click to the wrapped listener with its original button id, so a dialog can be given
 * this wrapper even when no action was supplied.
 */
package nz.co.alvorio.android.util;

import android.content.DialogInterface;

/**
 * A {@link android.content.DialogInterface.OnClickListener} wrapper that does a null check before
 * delegating
 */
public final class NullSafeClickListener implements DialogInterface.OnClickListener {

    public final DialogInterface.OnClickListener listener;

    public NullSafeClickListener(final DialogInterface.OnClickListener listener) {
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
