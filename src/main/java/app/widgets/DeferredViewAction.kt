package app.widgets

import android.view.View
import androidx.core.widget.ContentLoadingProgressBar
import com.cynelin.android.graph.ScrollableGraph

/**
 * Kind 0 shows a content-loading progress bar; any other kind refreshes a graph's adapter.
 */
class DeferredViewAction(target: View, val kind: Int) : Runnable {
    private val target: View = target
    override fun run() {
        when (kind) {
            0 -> {
                // Cancel a pending hide, then post the delayed show once: show() undoes an earlier
                // hide request and does not post the delayed show more than once.
                val bar = target as ContentLoadingProgressBar
                bar.show()
            }
            else -> {
                val graph = target as ScrollableGraph
                // When no adapter is set, the refresh is skipped.
                graph.adapter?.notifyDataSetChanged()
            }
        }
    }
}
