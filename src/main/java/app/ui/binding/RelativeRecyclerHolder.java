/*
 * Binds the licence list screen. inflate builds the relative layout root without a parent, wraps
 * its toolbar in a ToolbarHolder and keeps its recycler view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import androidx.recyclerview.widget.RecyclerView;

import nz.co.alvorio.android.R;

public final class RelativeRecyclerHolder {
    public final RelativeLayout root;
    public final ToolbarHolder toolbarHolder;
    public final RecyclerView recyclerView;

    public RelativeRecyclerHolder(RelativeLayout relativeLayout, ToolbarHolder toolbarHolder, RecyclerView recyclerView) {
        this.root = relativeLayout;
        this.toolbarHolder = toolbarHolder;
        this.recyclerView = recyclerView;
    }

    /**
     * Inflates the licence list screen (activity_licence_list): toolbar and the list.
     */
    public static RelativeRecyclerHolder inflate(LayoutInflater inflater) {
        // With a null parent, the inflater returns the layout's own root, which the caller
        // attaches later. The lookups are unchecked, so a missing id leaves a null field.
        RelativeLayout root = (RelativeLayout) inflater.inflate(R.layout.activity_licence_list, null, false);
        return new RelativeRecyclerHolder(root, new ToolbarHolder((Toolbar) root.findViewById(R.id.toolbar)),
                (RecyclerView) root.findViewById(R.id.recycler_view));
    }
}
