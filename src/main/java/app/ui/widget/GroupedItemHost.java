package app.ui.widget;

import android.view.View;

import nz.co.alvorio.android.ui.widget.GroupedItemLayoutManager;

/**
 * Implemented by views that sit in a grouped list, to reach their layout manager and pass on
 * clicks with group and child positions.
 */
public interface GroupedItemHost {

    /// <summary>
    /// Returns the owning <see cref="GroupedItemLayoutManager"/>.
    /// </summary>
    GroupedItemLayoutManager getGroupedItemLayoutManager();

    /// <summary>
    /// Handle item click.
    /// </summary>
    /// <param name="view">view which was clicked</param>
    /// <param name="groupPosition">group position</param>
    /// <param name="childPosition">child position</param>
    void onItemClick(View view, int groupPosition, int childPosition);
}
