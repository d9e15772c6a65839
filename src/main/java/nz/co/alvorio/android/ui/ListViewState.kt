package nz.co.alvorio.android.ui

import android.widget.AbsListView

/**
 * Runs an action for each list position that is on screen.
 */
class ListViewState(val listView: AbsListView) {
    fun evaluate(action: (Int) -> Unit) {
        val count = listView.adapter?.count ?: return
        val first = listView.firstVisiblePosition
        val last = listView.lastVisiblePosition
        for (position in first..last) {
            if (position in 0 until count) {
                action(position)
            }
        }
    }
}
