package app.ui.listeners;

import nz.co.alvorio.android.ui.widget.propertyselector.PropertySelector;

/**
 * Opened listener that only carries its owner; whoever is told of the open state reads the owner
 * and updates it.
 */
public final class OpenedStateListener implements PropertySelector.OpenedListener {
    public final Object owner;

    public OpenedStateListener(Object owner) {
        this.owner = owner;
    }
}
