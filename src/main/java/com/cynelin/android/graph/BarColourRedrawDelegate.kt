/*
 * Delegate for the bar colour, starting at 0; each assignment reruns the graph's data-set update,
 * which rescales and rebinds its bars.
 */
package com.cynelin.android.graph

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class BarColourRedrawDelegate(val graph: StaticGraph) :
    ObservableProperty<Int>(0) {
    override fun afterChange(property: KProperty<*>, oldValue: Int, newValue: Int) {
        StaticGraph.onDataSetChanged(graph)
    }
}
