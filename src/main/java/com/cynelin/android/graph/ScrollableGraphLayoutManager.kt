/*
 * Lays out graph bars in a row and requires each child to be a ScrollableGraphChild. On attach,
 * each bar receives the current scale, width and spacing, and its maximum Y value is reported
 * through onNewValue. A callback fires after every completed layout.
 */
package com.cynelin.android.graph

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import child.ScrollableGraphChild

class ScrollableGraphLayoutManager(
    orientation: Int = HORIZONTAL
) : LinearLayoutManager(null, orientation, false) {

    /**
     * Bars attached later get the value in addView, so every bar shares one scale.
     */
    var scale = 0f
        set(value) {
            field = value
            // push the new scale to every attached bar
            for (i in 0 until childCount) {
                val view = getChildAt(i)
                if (view != null && view is ScrollableGraphChild) {
                    view.scale = field
                }
            }
        }
    var onNewValue: (Float) -> Unit = { _ -> }
    var onLayoutCompleted: () -> Unit = { }
    var barWidth = 0
    var spacing = 0

    override fun addView(child: View, index: Int) {
        // Any other view type is rejected with an exception.
        val item = child as? ScrollableGraphChild
            ?: throw IllegalStateException("Child view doesn't implement ScrollableGraphChild interface.")

        // The value is reported before the bar is attached, so the graph can relabel and raise the
        // scale first.
        onNewValue(item.maxYValue)

        item.scale = scale
        item.setWidth(barWidth)
        item.setSpacing(spacing)

        super.addView(child, index)
    }

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        onLayoutCompleted.invoke()
    }
}
