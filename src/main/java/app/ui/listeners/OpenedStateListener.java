/*
 * Wraps one owner object so it can serve both as a property selector's opened listener and as the
 * starter that the in-app update flow calls to launch its intent sender.
 */
package app.ui.listeners;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

import com.google.android.play.core.common.IntentSenderForResultStarter;

import nz.co.alvorio.android.ui.widget.propertyselector.PropertySelector;

/**
 * Opened listener that only carries its owner; whoever is told of the open state reads the owner
 * and updates it.
 */
public final class OpenedStateListener implements PropertySelector.OpenedListener, IntentSenderForResultStarter {
    /**
     * Its class is not checked until startIntentSenderForResult casts it to a seven-argument
     * function, so any other owner throws ClassCastException only at that call; the function's
     * result is discarded.
     */
    public final Object owner;

    public OpenedStateListener(Object owner) {
        this.owner = owner;
    }

    /** For the app update flow the owner is the launcher that starts the intent sender. */
    @Override
    @SuppressWarnings("unchecked")
    public void startIntentSenderForResult(IntentSender intent, int requestCode, Intent fillInIntent, int flagsMask,
            int flagsValues, int extraFlags, Bundle options) {
        ((kotlin.jvm.functions.Function7<IntentSender, Integer, Intent, Integer, Integer, Integer, Bundle, Object>) owner)
                .invoke(intent, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags, options);
    }
}
