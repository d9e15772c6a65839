/*
 * Wraps a single key-event callback in a final field.
 */
package app.ui.binding;

import android.view.KeyEvent;

public final class CallbackHolder {
    public final KeyEvent.Callback callback;

    public CallbackHolder(KeyEvent.Callback callback) {
        this.callback = callback;
    }
}
