/*
 * Binds the promotion terms screen. inflate builds the relative layout root with no parent and
 * collects a ToolbarHolder, the scroll view and the terms text view inside it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.Toolbar;

import nz.co.alvorio.android.R;
import nz.co.alvorio.android.ui.widget.overrides.TextView;

public final class ScrollHolder {
    public final RelativeLayout root;
    public final ToolbarHolder toolbarHolder;
    public final ScrollView scrollView;
    public final TextView textView;

    public ScrollHolder(RelativeLayout relativeLayout, ToolbarHolder toolbarHolder, ScrollView scrollView, TextView textView) {
        this.root = relativeLayout;
        this.toolbarHolder = toolbarHolder;
        this.scrollView = scrollView;
        this.textView = textView;
    }

    /**
     * Inflates the promotion terms screen (activity_promo_terms): toolbar, and the terms text in a
     * scroll view.
     */
    public static ScrollHolder inflate(LayoutInflater inflater) {
        // Because no parent is given, the returned root is the layout itself and must be attached
        // by the caller. The lookups are cast without checks, so a missing id leaves a null field
        // and a view of another type throws ClassCastException.
        RelativeLayout root = (RelativeLayout) inflater.inflate(R.layout.activity_promo_terms, null, false);
        return new ScrollHolder(root, new ToolbarHolder((Toolbar) root.findViewById(R.id.toolbar)),
                (ScrollView) root.findViewById(R.id.scroll_view), (TextView) root.findViewById(R.id.text_view));
    }
}
