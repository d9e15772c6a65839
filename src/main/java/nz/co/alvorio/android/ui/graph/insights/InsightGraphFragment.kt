/*
 * Creates a ScrollableGraph as the fragment's whole view. Once the view exists, it fills a single
 * InsightsGraphAdapter with the selected account's colours and periods. Injection happens in
 * onViewCreated, before the session is read.
 */
package nz.co.alvorio.android.ui.graph.insights

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.cynelin.android.graph.ScrollableGraph
import com.google.common.primitives.a_2
import nz.co.alvorio.android.core.AlvorioApplication
import nz.co.alvorio.android.ui.dashboard.PeriodData

/**
 * The insights graph on its own: one bar per billing period of the selected account. Shows no bars
 * until the account's reviews are loaded.
 */
class InsightGraphFragment : Fragment() {

    /**
     * Created once per fragment, so a recreated view gets the same adapter with its data replaced.
     */
    private val adapter = InsightsGraphAdapter()

    /**
     * The graph is built in code with no attributes, which lets onViewCreated cast the view back
     * to ScrollableGraph.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ScrollableGraph(requireContext(), null)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val application = requireContext().applicationContext as AlvorioApplication
        application.component.injectInsightGraphFragment(this)
        // These early returns leave the graph without an adapter.
        val account = application.session.selectedAccount ?: return
        val reviews = account.accountReviews ?: return
        adapter.colours = a_2.a(account)
        adapter.periods = PeriodData.toPeriodDataList(reviews)
        (view as ScrollableGraph).adapter = adapter
    }
}
