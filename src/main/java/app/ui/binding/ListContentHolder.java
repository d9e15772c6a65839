/*
 * Binds the list content layout. It collects the relative layout root, its recycler view, the
 * button row, a ToolbarHolder wrapping the toolbar, and the action button.
 */
package app.ui.binding;

import android.view.View;

import nz.co.alvorio.android.R;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import nz.co.alvorio.android.ui.widget.overrides.Button;

public final class ListContentHolder {
    public final RelativeLayout root;
    public final RecyclerView recyclerView;
    public final LinearLayout buttonRow;
    public final ToolbarHolder toolbarHolder;
    public final Button actionButton;

    public ListContentHolder(RelativeLayout relativeLayout, RecyclerView recyclerView, LinearLayout linearLayout, ToolbarHolder toolbarHolder, Button button) {
        this.root = relativeLayout;
        this.recyclerView = recyclerView;
        this.buttonRow = linearLayout;
        this.toolbarHolder = toolbarHolder;
        this.actionButton = button;
    }

    /**
     * Binds activity_list_content: the list, the button row with its action button and the
     * toolbar.
     */
    public static ListContentHolder bind(View view) {
        // None of these lookups is checked. Each result is cast to the type of its constructor
        // parameter, so a missing id leaves a null field and a view of another type fails with
        // ClassCastException. The root itself must be a RelativeLayout.
        return new ListContentHolder((RelativeLayout) view, view.findViewById(R.id.recycler_view),
                view.findViewById(R.id.button_row), new ToolbarHolder(view.findViewById(R.id.toolbar)),
                view.findViewById(R.id.action_button));
    }
}
