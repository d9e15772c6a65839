package app.ui.binding;

import android.widget.RelativeLayout;
import android.widget.ScrollView;

import nz.co.alvorio.android.ui.widget.overrides.TextView;

/**
 * Holds a toolbar holder, a scroll view and its text view.
 */
public final class ScrollHolder {
    public final ToolbarHolder toolbarHolder;
    public final ScrollView scrollView;
    public final TextView textView;

    public ScrollHolder(RelativeLayout relativeLayout, ToolbarHolder toolbarHolder, ScrollView scrollView, TextView textView) {
        this.toolbarHolder = toolbarHolder;
        this.scrollView = scrollView;
        this.textView = textView;
    }
}
