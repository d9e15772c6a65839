/*
 * Shows energy usage as a scrollable bar graph of bucketed periods, with the centred bar's name,
 * usage and cost shown in text labels. onViewCreated configures the graph, subscribes to the data
 * provider's subject and requests the first batch. Each emission replaces the whole period list in
 * both the fragment and the adapter. When the centred bar is a skeleton placeholder, one further
 * batch is requested, and isLoading blocks repeat requests until the next emission arrives.
 */
package nz.co.alvorio.android.ui.graph.jalnetia

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import app.ui.binding.JalneTiaGraphBinding
import javax.inject.Inject
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import nz.co.alvorio.android.core.MoneyFormats
import nz.co.alvorio.android.core.AlvorioApplication
import nz.co.alvorio.android.model.jalnetia.BucketedPeriod
import nz.co.alvorio.android.ui.graph.GraphConfigurationBuilder
import nz.co.alvorio.android.ui.graph.MockGraphDataProvider
import nz.co.alvorio.android.ui.text.FontManager
import nz.co.alvorio.android.util.AndroidUtils
import nz.co.alvorio.android.util.BottomInsetListener
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.lang.kotlin.subscribeBy

/**
 * Fragment to hold the recycler view to display the bars and a label to display cost
 * for the specific bar
 */
class JalneTiaGraphFragment : Fragment() {

    /**
     * Filled in onCreate and read in onViewCreated to build the graph config, so injection must
     * come first.
     */
    @Inject
    lateinit var fontManager: FontManager

    /**
     * Non-null only between onCreateView and onDestroyView, so callbacks read it with ?. to skip
     * work once the view is gone.
     */
    private var binding: JalneTiaGraphBinding? = null

    private var jalneTiaSubscription: Subscription? = null

    @Suppress("unused")
    private inner class LoadingVisibilityObserver : ObservableProperty<Boolean>(true) {
        /**
         * Runs on every assignment, even one with an unchanged value. The initial true is not
         * pushed to the view until isLoading is assigned.
         */
        override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
            binding?.loadingView?.visibility = if (newValue) View.VISIBLE else View.INVISIBLE
        }
    }

    private val isLoadingDelegate = LoadingVisibilityObserver()
    /**
     * Starts true, so a skeleton bar reached before the first emission requests no extra batch.
     */
    private var isLoading by isLoadingDelegate

    private val adapter = JalneTiaGraphViewAdapter()

    private var periods: List<BucketedPeriod> = emptyList()

    /**
     * Lazy so requireContext runs only on first use, which comes after the fragment is attached.
     */
    private val dataProvider by lazy {
        MockGraphDataProvider(requireContext())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (context!!.applicationContext as AlvorioApplication).component.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = JalneTiaGraphBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unsubscribing before binding is cleared stops later emissions from updating a view that
        // no longer exists.
        jalneTiaSubscription?.unsubscribe()
        jalneTiaSubscription = null
        binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        binding?.graph?.let {
            // Saved only while a view exists; the bundle is handed back to the graph in
            // onViewStateRestored.
            outState.putInt("recyclerViewState", it.lastSelectedBarPosition)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding!!.apply {
            val shouldHideTopContainer = activity != null && AndroidUtils.isLandscapeNonTablet(requireActivity())
            toolbar.visibility = if (shouldHideTopContainer) View.GONE else View.VISIBLE

            ViewCompat.setOnApplyWindowInsetsListener(rootContainer, BottomInsetListener(true))

            graph.apply {
                this@JalneTiaGraphFragment.adapter.onBarClicked = { position ->
                    setCenteredBarSmoothly(position)
                }
                applyConfig(
                        GraphConfigurationBuilder.createJalneTiaGraphConfig(
                                requireContext(), fontManager))

                // For example, with 10 periods where index 9 is SKELETON, centring bar 9 fills the
                // labels and fetches once; centring it again before data arrives fetches nothing.
                onNewCenterBar = { dataIndex ->
                    binding?.run {
                        val currentPeriod = periods[dataIndex]
                        periodNameText.text = currentPeriod.periodName
                        // Usage goes through a decimal formatter, but cost is placed after the
                        // dollar sign unformatted.
                        usageText.text = String.format("%s kWh", MoneyFormats.DECIMAL_CENTS.format(currentPeriod.usage))
                        costText.text = String.format("$%s", currentPeriod.cost)
                    }

                    if (periods[dataIndex].usageType == BucketedPeriod.UsageType.SKELETON) {
                        if (!isLoading) {
                            dataProvider.fetchNextJalneTiaBatch()
                            isLoading = true
                        }
                    }
                }

                this.adapter = this@JalneTiaGraphFragment.adapter
            }
        }

        // Delivered on the main thread, so the adapter, the periods list and the loading view all
        // change on the UI thread. notifyDataSetChanged rebinds every bar.
        jalneTiaSubscription = dataProvider.jalneTiaSubject.observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onNext = { dataList ->
                    periods = dataList
                    adapter.periods = dataList
                    adapter.notifyDataSetChanged()
                    isLoading = false
                })

        dataProvider.fetchNextJalneTiaBatch()
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Receives the bundle as given, which may be null on a first creation.
        binding?.graph?.restoreSelection(savedInstanceState)
    }

    companion object {
        fun newInstance() = JalneTiaGraphFragment()
    }
}
