/*
 * Contract between grouped children and their layout, which exposes its GroupedItemLayoutManager.
 */
package groupable;

import android.view.View;

import nz.co.alvorio.android.ui.widget.GroupedItemLayoutManager;

/**
 * A layout that groups its children and regroups them when one is shown or hidden.
 */
public interface ChildVisibilityListener {
    GroupedItemLayoutManager getGroupedItemLayoutManager();

    void onChildVisibilityChanged(View child, int oldVisibility, int visibility);
}
