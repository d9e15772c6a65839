package com.cynelin.android.graph

import launcherProvider.BarView

/**
 * barCount should stay fixed once bars exist, since the graph builds its bars only once.
 */
abstract class StaticGraphViewAdapter {
    abstract val barCount: Int

    // True when this dataset is empty; the graph then hides its background view.
    abstract val isEmpty: Boolean

    // Returns the curve maximum.
    abstract val max: Float

    abstract fun bindBar(barView: BarView, index: Int)

    // Set by the graph; invoking it redraws the graph from this adapter.
    var notifyChanged: () -> Unit = {}
}
