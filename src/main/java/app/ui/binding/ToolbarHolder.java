/*
 * Wraps one toolbar so that bindings can share it as a nested holder.
 */
package app.ui.binding;

import androidx.appcompat.widget.Toolbar;

public final class ToolbarHolder {
    public final Toolbar toolbar;

    public ToolbarHolder(Toolbar toolbar) {
        this.toolbar = toolbar;
    }
}
