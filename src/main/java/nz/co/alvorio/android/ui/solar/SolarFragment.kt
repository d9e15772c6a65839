/*
 * Hosts the solar screen: a scrollable daily graph whose centred bar drives a static half-hour
 * graph and a stats panel through DailyUsageSelectedHandler. Injection happens in onAttach, the
 * binding and both graphs are set up in onViewCreated, and the presenter runs between onStart and
 * onStop. The binding is set to null in onDestroyView, so the other methods reach views through
 * safe calls. The daily graph's zoom scale survives view recreation through graphScale and saved
 * state through the bundle.
 */
package nz.co.alvorio.android.ui.solar

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import app.ui.binding.SolarFragmentBinding
import components.ComponentHost
import components.DailyUsageView
import javax.inject.Inject
import nz.co.alvorio.android.R
import nz.co.alvorio.android.ui.BaseFragment
import nz.co.alvorio.android.ui.graph.GraphConfigurationBuilder
import nz.co.alvorio.android.ui.graph.HalfHourUsageGraphAdapter
import nz.co.alvorio.android.ui.graph.solar.SolarGraphAdapter
import nz.co.alvorio.android.ui.home.HomeActivity
import nz.co.alvorio.android.ui.text.FontManager
import screen.ScreenHelper

class SolarFragment : BaseFragment(), DailyUsageView {

    override fun getLayoutId() = R.layout.solar_fragment

    override val isDrawerEnabled = false

    override val screenName = "Solar"

    override val title = screenName

    @Inject
    lateinit var presenter: SolarPresenter

    val graphAdapter by lazy { SolarGraphAdapter() }
    val staticGraphAdapter by lazy { HalfHourUsageGraphAdapter() }

    @Inject
    lateinit var tracker: ScreenHelper
    @Inject
    lateinit var fontManager: FontManager

    var binding: SolarFragmentBinding? = null
    /**
     * Holds the scrollable graph's scale from onDestroyView until the next onActivityCreated; it
     * stays 0f until a scale has been read.
     */
    private var graphScale: Float = 0f

    fun showPropertyError(propertyName: String) {
        binding?.let {
            it.propertyError.visibility = View.VISIBLE
            val message = getString(R.string.solar_property_error, propertyName)
            // show the property name in bold
            val start = message.indexOf(propertyName)
            val spannable = SpannableString(message)
            spannable.setSpan(StyleSpan(Typeface.BOLD), start, start + propertyName.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            it.propertyError.text = spannable
            // The error replaces the content, and showLoading reverses both of these visibilities.
            it.contentLayout.visibility = View.INVISIBLE
        }
    }

    /**
     * Created on the first centred bar and then reused for the fragment's life.
     */
    private val centerBarHandler by lazy { DailyUsageSelectedHandler(this) }

    /**
     * The bar now in the centre is the selected day: its half-hour graph and stats are shown.
     */
    fun onNewCenterBar(position: Int) {
        centerBarHandler(position)
    }

    fun showLoading() {
        binding?.let {
            it.propertyError.visibility = View.GONE
            it.contentLayout.visibility = View.VISIBLE
        }
        // The loading overlay is shown separately from the error reset above; hideLoading makes it
        // INVISIBLE, not GONE.
        binding?.layoutHolder?.root?.visibility = View.VISIBLE
    }

    fun hideLoading() {
        binding?.layoutHolder?.root?.visibility = View.INVISIBLE
    }

    fun hidePartialDataWarning() {
        binding?.statsBinding?.partialDataWarning?.visibility = View.INVISIBLE
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A saved bundle overrides the in-memory value; without one, the scale kept by the last
        // onDestroyView (or 0f) is applied.
        savedInstanceState?.let { graphScale = it.getFloat(STATE_SOLAR_GRAPH_SCALE) }
        binding?.scrollableGraph?.scale = graphScale
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (activity as HomeActivity).solarFragment = this
        (context as ComponentHost).component.plus(invoiceProvider.ActivityResultHandler(this)).inject(this)
    }

    override fun onDestroyView() {
        // The scale is read before the binding is released, so a view recreated from the back
        // stack can restore it.
        binding?.let { graphScale = it.scrollableGraph.scale }
        super.onDestroyView()
        binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The scale is only written while a view exists; otherwise the key is absent and getFloat
        // returns 0f on restore.
        binding?.let { outState.putFloat(STATE_SOLAR_GRAPH_SCALE, it.scrollableGraph.scale) }
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        presenter.startPresenting()
    }

    override fun onStop() {
        super.onStop()
        presenter.stopPresenting()
        // Swaps the graph's centre-bar callback for a no-op, so bars centred while stopped reach
        // no handler.
        binding?.scrollableGraph?.onNewCenterBar = { }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        isViewCreated = true
        binding = SolarFragmentBinding.bind(view)
        binding!!.apply {
            val context = requireContext()
            scrollableGraph.applyConfig(GraphConfigurationBuilder.createBillingGraphConfig(
                    context, fontManager, context.getString(R.string.kWh)))
            scrollableGraph.adapter = graphAdapter

            staticGraph.applyLabelConfig(GraphConfigurationBuilder.createStaticGraphConfig(requireContext(), fontManager))
            staticGraph.adapter = staticGraphAdapter

            // Inflated with no parent, so the XML root's layout params are not applied.
            val background = layoutInflater.inflate(R.layout.solar_graph_static_background, null)
            staticGraph.setBackground(background)

            val xLabels = layoutInflater.inflate(R.layout.solar_graph_static_x_labels, null)
            staticGraph.setXLabels(xLabels)

            // Tapping a daily bar only asks the graph to centre it smoothly; the bar is not
            // selected directly here.
            graphAdapter.onBarClicked = scrollableGraph::setCenteredBarSmoothly

            // Registered on the view's lifecycle rather than the fragment's, so it follows each
            // recreated view.
            viewLifecycleOwner.lifecycle.addObserver(propertySelector)

            statsBinding.headerContainer.visibility =
                    if (resources.getBoolean(R.bool.header_visible)) View.VISIBLE else View.GONE
        }
    }

    companion object {
        private val STATE_SOLAR_GRAPH_SCALE = "STATE_SOLAR_GRAPH_SCALE"
    }
}
