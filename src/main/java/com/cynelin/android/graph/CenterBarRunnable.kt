/*
 * Runnable that passes its fixed bar index to the graph's onNewCenterBar callback when run.
 */
package com.cynelin.android.graph

class CenterBarRunnable(val graph: ScrollableGraph, val index: Int) : Runnable {
    override fun run() {
        graph.onNewCenterBar.invoke(index)
    }
}
