package app.ui.binding;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import nz.co.alvorio.android.ui.widget.overrides.Button;

/**
 * Groups a list, a button row, a toolbar and an action button.
 */
public final class ListContentHolder {
    public final RecyclerView recyclerView;
    public final LinearLayout buttonRow;
    public final ToolbarHolder toolbarHolder;
    public final Button actionButton;

    /**
     * The relative layout root argument is not stored.
     */
    public ListContentHolder(RelativeLayout relativeLayout, RecyclerView recyclerView, LinearLayout linearLayout, ToolbarHolder toolbarHolder, Button button) {
        this.recyclerView = recyclerView;
        this.buttonRow = linearLayout;
        this.toolbarHolder = toolbarHolder;
        this.actionButton = button;
    }
}
