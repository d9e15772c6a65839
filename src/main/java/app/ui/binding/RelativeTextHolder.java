package app.ui.binding;

import android.widget.RelativeLayout;

import nz.co.alvorio.android.ui.widget.overrides.TextView;

/**
 * Holds a toolbar holder and a text view.
 */
public final class RelativeTextHolder {
    public final ToolbarHolder toolbarHolder;
    public final TextView textView;

    public RelativeTextHolder(RelativeLayout relativeLayout, ToolbarHolder toolbarHolder, TextView textView) {
        this.toolbarHolder = toolbarHolder;
        this.textView = textView;
    }
}
