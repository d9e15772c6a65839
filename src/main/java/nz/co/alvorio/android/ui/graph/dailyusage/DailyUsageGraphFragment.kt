/*
 * Shows a scrolling daily usage bar graph with a static half-hour graph below it for the centred
 * day. Daily pages arrive on `MockGraphDataProvider`'s `dailyUsageSubject`. Each emission replaces
 * the list, refreshes the adapter, writes the highest day's units and index to the text fields,
 * and clears the loading flag. Centring a bar changes the half-hour data and, for a day not yet
 * downloaded, asks for the next page. `onCreate` must inject `fontManager` before `onViewCreated`
 * uses it.
 */
package nz.co.alvorio.android.ui.graph.dailyusage

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import databinding.DailyUsageGraphBinding
import javax.inject.Inject
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import nz.co.alvorio.android.R
import nz.co.alvorio.android.core.AlvorioApplication
import nz.co.alvorio.android.model.DailyUsage
import nz.co.alvorio.android.model.HalfHourUsage
import nz.co.alvorio.android.services.dto.HalfHourUsageDto
import nz.co.alvorio.android.ui.graph.GraphConfigurationBuilder
import nz.co.alvorio.android.ui.graph.HalfHourUsageGraphAdapter
import nz.co.alvorio.android.ui.graph.MockGraphDataProvider
import nz.co.alvorio.android.ui.text.FontManager
import nz.co.alvorio.android.util.AndroidUtils
import nz.co.alvorio.android.util.BottomInsetListener
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.lang.kotlin.subscribeBy
import rx.subscriptions.CompositeSubscription

class DailyUsageGraphFragment : Fragment() {

    /**
     * Set only between `onCreateView` and `onDestroyView`. Callbacks use `binding?.` so they leave
     * the views alone when none exist.
     */
    private var binding: DailyUsageGraphBinding? = null

    /**
     * The initial value does not call `afterChange`, so the progress bar's starting visibility
     * comes from the layout. Later assignments choose INVISIBLE, which keeps the bar's space in
     * the layout.
     */
    private inner class LoadingVisibilityObserver(initial: Boolean) : ObservableProperty<Boolean>(initial) {
        override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
            binding?.progressBar?.visibility = if (newValue) VISIBLE else INVISIBLE
        }
    }

    private val loadingDelegate = LoadingVisibilityObserver(true)

    private var isLoading: Boolean by loadingDelegate

    @Inject lateinit var fontManager: FontManager

    private val graphAdapter = DailyUsageGraphViewAdapter()

    /**
     * Lazy because `requireContext` throws before the fragment is attached. It is first read in
     * `onViewCreated`.
     */
    private val mockDataProvider by lazy { MockGraphDataProvider(requireContext()) }

    private var dailyUsages: List<DailyUsage> = listOf()

    /**
     * Read from the asset once, the first time a bar is centred, and reused after that.
     */
    private val halfHourUsages: List<HalfHourUsage> by lazy {
        val hhAsset = MockGraphDataProvider(requireContext()).loadFromAssetsHelper.load(HalfHourUsageDto::class.java, "graph/hhr_usages_53619.json")
        hhAsset.data.halfHourUsages
    }

    private val halfHourAdapter = HalfHourUsageGraphAdapter()

    /**
     * Starts as an empty CompositeSubscription, so `onDestroyView` has something to unsubscribe
     * even if nothing subscribed.
     */
    private var subscription: Subscription = CompositeSubscription()

    override fun onCreate(instanceState: Bundle?) {
        super.onCreate(instanceState)

        (context!!.applicationContext as AlvorioApplication).component.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DailyUsageGraphBinding.bind(inflater.inflate(R.layout.daily_usage_graph, container, false))
        return binding?.root
    }

    /**
     * Stops the daily usage stream with the view that subscribed to it in onViewCreated, so a
     * screen that is only stopped and started again keeps receiving its pages.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (!subscription.isUnsubscribed) {
            subscription.unsubscribe()
        }
        binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The selected bar is saved only while a view exists.
        binding?.let { binding ->
            outState.putInt("recyclerViewState", binding.dailyUsageGraph.lastSelectedBarPosition)
        }

    }

    @SuppressLint("InflateParams")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = binding!!

        // The toolbar is hidden only on landscape devices that are not tablets.
        binding.toolbar.visibility = if (activity != null && AndroidUtils.isLandscapeNonTablet(requireActivity())) GONE else VISIBLE

        ViewCompat.setOnApplyWindowInsetsListener(binding.rootContainer, BottomInsetListener(true))

        val dailyUsageGraph = binding.dailyUsageGraph
        // A clicked bar is scrolled smoothly to the centre of the daily graph.
        graphAdapter.onBarClicked = {
            dailyUsageGraph.setCenteredBarSmoothly(it)
        }

        val ctx = requireContext()

        val dailyGraphConfig = GraphConfigurationBuilder.createBillingGraphConfig(ctx, fontManager, ctx.getString(R.string.kWh))
        dailyUsageGraph.applyConfig(dailyGraphConfig)
        dailyUsageGraph.onNewCenterBar = { newPos -> onNewCenterBar(newPos) }
        dailyUsageGraph.adapter = graphAdapter

        val hhUsageGraph = binding.halfHourUsageGraph
        val hhUsageGraphConfig = GraphConfigurationBuilder.createStaticGraphConfig(ctx, fontManager)
        hhUsageGraph.applyLabelConfig(hhUsageGraphConfig)
        hhUsageGraph.adapter = halfHourAdapter
        hhUsageGraph.setBackground(layoutInflater.inflate(R.layout.hhr_graph_static_background, null))
        hhUsageGraph.setXLabels(layoutInflater.inflate(R.layout.hhr_graph_static_x_labels, null))

        // Emissions are handled on the main thread because they update the adapter and the views.
        mockDataProvider.dailyUsageSubject
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onNext = {
                    dailyUsages = it
                    graphAdapter.usages = it
                    graphAdapter.notifyDataSetChanged()
                    this.binding?.let { binding ->
                        val highestDailyUsage = dailyUsages.map { it.units }.maxOrNull()
                        // For example, units of 3.456 are shown as "3.46".
                        binding.usageValue.text = String.format("%.2f", highestDailyUsage)
                        // On ties `maxByOrNull` keeps the first index, so units [2, 5, 5] give day
                        // 1.
                        val highestDailyUsageDay = dailyUsages.indices.maxByOrNull { dailyUsages[it].units }
                        binding.dayValue.text = highestDailyUsageDay?.toString() ?: ""
                    }
                    isLoading = false
                })
                .let {
                    // Replaces the initial CompositeSubscription so onDestroyView unsubscribes this
                    // stream.
                    subscription = it
                }
        // Requests the first page. It arrives through the subscription above, which then clears
        // `isLoading`.
        mockDataProvider.fetchNextDailyUsage()
    }

    private fun onNewCenterBar(barPos: Int) {
        if (dailyUsages.isNotEmpty()) {
            // The half-hour data cycles through the asset by bar position, so bar 47 shows entry
            // 17.
            halfHourAdapter.data = halfHourUsages[barPos % 30]
            binding?.let { binding ->
                binding.usageValue.text = dailyUsages[barPos].units.toString()
                binding.dayValue.text = barPos.toString()
            }
            // Centring a day that is not yet downloaded requests the next page. The `isLoading`
            // check stops further centring from sending another request until an emission resets
            // it to false.
            if (!dailyUsages[barPos].isDownloaded) {
                if (!isLoading) {
                    mockDataProvider.fetchNextDailyUsage()
                    isLoading = true
                }
            }
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Passes the bundle on as given, which may be null when there is no saved state.
        binding?.dailyUsageGraph?.restoreSelection(savedInstanceState)
    }

    companion object {
        fun newInstance() = DailyUsageGraphFragment()
    }
}
