/*
 * Binds the open source licence screen. inflate builds the relative layout root with no parent,
 * wraps the toolbar in a ToolbarHolder and keeps the licence text view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import nz.co.alvorio.android.R;

import nz.co.alvorio.android.ui.widget.overrides.TextView;

public final class RelativeTextHolder {
    public final RelativeLayout root;
    public final ToolbarHolder toolbarHolder;
    public final TextView textView;

    public RelativeTextHolder(RelativeLayout relativeLayout, ToolbarHolder toolbarHolder, TextView textView) {
        this.root = relativeLayout;
        this.toolbarHolder = toolbarHolder;
        this.textView = textView;
    }

    /**
     * Inflates the open source licence screen (activity_open_source_license): toolbar and the
     * licence text.
     */
    public static RelativeTextHolder inflate(LayoutInflater inflater) {
        // With no parent, the inflater returns the layout's own root for the caller to attach.
        // Each lookup is cast unchecked, so a missing id leaves a null field.
        RelativeLayout root = (RelativeLayout) inflater.inflate(R.layout.activity_open_source_license, null, false);
        return new RelativeTextHolder(root, new ToolbarHolder((Toolbar) root.findViewById(R.id.toolbar)),
                (TextView) root.findViewById(R.id.text_view));
    }
}
