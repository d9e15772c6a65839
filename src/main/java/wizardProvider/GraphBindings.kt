package wizardProvider

import android.view.View
import android.widget.FrameLayout
import com.cynelin.android.graph.GraphForeground
import com.cynelin.android.graph.StaticGraphBarContainer

/**
 * The views of a static graph (static_graph).
 */
class GraphBindings(
    val root: View,
    val barContainer: StaticGraphBarContainer,
    val foreground: GraphForeground,
    val backgroundContainer: FrameLayout,
    val borderBottom: View,
    val xLabelsContainer: FrameLayout,
    val borderTop: View
)
