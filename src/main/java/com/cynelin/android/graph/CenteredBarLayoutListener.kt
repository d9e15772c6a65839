/*
 * Reacts to the first layout change only, then hands the centred bar's position to a
 * CenterBarRunnable posted on the graph.
 */
package com.cynelin.android.graph

import android.view.View

/**
 * Once the graph has laid out after scrolling to the selected bar, reports the bar now in the
 * centre, once.
 */
class CenteredBarLayoutListener(val graph: ScrollableGraph) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        // Detaching first keeps later layouts from reporting again.
        v.removeOnLayoutChangeListener(this)
        val position = graph.centerBarPosition
        // A position of -1 posts nothing.
        if (position != -1) {
            graph.post(CenterBarRunnable(graph, position))
        }
    }
}
