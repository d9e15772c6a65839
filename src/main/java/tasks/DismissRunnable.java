/*
 * Holds the dialog until run is called, and calls dismiss on it every time run is called.
 */
package tasks;

import annotation.callbacks.DialogView;

/**
 * Dismisses the given dialog when run (posted to a handler).
 */
public final class DismissRunnable implements Runnable {
    private final DialogView dialog;

    public DismissRunnable(DialogView dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        dialog.dismiss();
    }
}
