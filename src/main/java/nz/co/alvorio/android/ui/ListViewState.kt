/*
 * Maps visible list rows to positions in the data adapter: header rows are subtracted, and
 * anything outside the wrapped adapter's count, such as footers, is dropped.
 */
package nz.co.alvorio.android.ui

import android.widget.AbsListView
import android.widget.HeaderViewListAdapter
import android.widget.ListView

/**
 * Runs an action for each adapter position that is on screen; header and footer rows are skipped.
 */
class ListViewState(val listView: AbsListView) {
    fun evaluate(action: (Int) -> Unit) {
        val adapter = listView.adapter ?: return
        val count = ((adapter as? HeaderViewListAdapter)?.wrappedAdapter ?: adapter).count
        val headers = (listView as? ListView)?.headerViewsCount ?: 0
        val first = listView.firstVisiblePosition
        val last = listView.lastVisiblePosition
        // Example: 2 headers, rows 0 to 5 visible and 10 items. Positions -2 to 3 are tried, and
        // only 0 to 3 reach action.
        for (position in first - headers..last - headers) {
            if (position in 0 until count) {
                action(position)
            }
        }
    }
}
