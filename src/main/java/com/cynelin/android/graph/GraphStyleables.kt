package com.cynelin.android.graph

/**
 * Attribute arrays of the graph views.
 */
object GraphStyleables {
    /** 0 x-axis divider, 1 y-axis divider, 2 y-axis label, 3 y-axis tick colours. */
    @JvmField
    val GraphForeground: IntArray = R.styleable.GraphForeground
}
