/*
 * Shows the Insights dashboard: a scrolling bar graph of billing periods, with a date header, two
 * date buttons, a summary line, an animated legend and an embedded stats fragment. onViewCreated
 * gathers the required views into a ChartHolder. onActivityCreated then wires the graph, buttons
 * and legend. onResume fills the graph from the session's account reviews and centres the selected
 * period. Centring a bar runs onInsightsGraphCenterChange, which selects that period in the
 * presenter's period model, posts it on the event bus and refreshes the header, summary and button
 * visibility. The presenter's event bus registration follows onStart and onStop, and its account
 * subscription follows onResume and onPause.
 */
package nz.co.alvorio.android.ui.dashboard

import analytics.AnalyticsTracker
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.Button
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.core.view.doOnNextLayout
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBindings
import app.ui.binding.ChartHolder
import app.ui.binding.ImageButtonHolder
import app.ui.binding.WrapperHolder
import com.cynelin.android.graph.ScrollableGraph
import app.results.BillingPeriodHolder
import screen.ScreenHelper
import chart.ChartSelector
import components.ComponentHost
import components.DailyUsageView
import insights.LegendAnimator
import period.PeriodModel
import insights.InsightGraphLegendContainer
import insightslegend.LegendClickListener
import config.LabelCalculator
import listeners.LegendHideListener
import listeners.LegendShowListener
import nz.co.alvorio.android.R
import nz.co.alvorio.android.core.AnimationDuration
import nz.co.alvorio.android.core.UserSession
import nz.co.alvorio.android.model.Account
import nz.co.alvorio.android.model.BillingPeriod
import nz.co.alvorio.android.model.Customer
import nz.co.alvorio.android.model.Property
import nz.co.alvorio.android.module.BaseFragmentHolder
import nz.co.alvorio.android.presenter.InsightsPresenter
import nz.co.alvorio.android.ui.BaseFragment
import nz.co.alvorio.android.ui.dashboard.insightslegend.InsightsLegendButton
import nz.co.alvorio.android.ui.graph.insights.InsightsGraphAdapter
import nz.co.alvorio.android.ui.home.HomeActivity
import nz.co.alvorio.android.ui.text.FontManager
import nz.co.alvorio.android.ui.view.AccountSelectorOverviewView
import nz.co.alvorio.android.ui.widget.overrides.ImageButton
import nz.co.alvorio.android.ui.widget.overrides.TextView
import nz.co.alvorio.android.util.PeriodCostAllocator
import java.util.ArrayList

/**
 * Implements View.OnClickListener so the fragment itself can be the click listener for the two
 * date buttons wired in onActivityCreated.
 */
class InsightsFragment : BaseFragment(), View.OnClickListener, DailyUsageView {
    var screenHelper: ScreenHelper? = null

    lateinit var mPresenter: InsightsPresenter

    lateinit var mState: UserSession

    lateinit var dashboardAnalytics: AnalyticsTracker

    lateinit var periodModel: PeriodModel

    lateinit var setPreviewHelper: PeriodCostAllocator

    lateinit var mListener: ChartSelector

    lateinit var colouredUsageListFactory: com.google.common.primitives.a_2

    lateinit var fontManager: FontManager

    var selectedPeriod: BillingPeriod? = null

    /**
     * Cache of graph periods built from the account reviews. onResume clears it, so the next
     * updateGraph rebuilds the adapter's periods and colours; later calls only reapply preview
     * values to the cached list.
     */
    var periodData: ArrayList<PeriodData>? = null

    /**
     * Graph zoom kept while the view is recreated. onDestroyView copies it from the chart,
     * onActivityCreated restores it from the bundle, and that method then applies it to the new
     * chart.
     */
    private var graphScale: Float = 0.toFloat()

    lateinit var insightsLegendButton: InsightsLegendButton

    override fun getLayoutId(): Int {
        return R.layout.fragment_insights
    }

    lateinit var graphAdapter: InsightsGraphAdapter

    /**
     * Views found in onViewCreated. It is null before then and after onDestroyView, so code that
     * can run once the view is gone checks it first.
     */
    var binding: ChartHolder? = null

    override val title: String
        get() = "Insights"

    override val isAnalyticsEnabled: Boolean
        get() = false

    override fun getAnalyticsName(): String {
        return "Dashboard Insights Graph"
    }

    override fun onActivityCreated(bundle: Bundle?) {
        super.onActivityCreated(bundle)
        if (bundle != null) {
            // Same key that onSaveInstanceState writes; getFloat gives 0 when the key is absent.
            graphScale = bundle.getFloat("STATE_INSIGHT_GRAPH_SCALE")
        }
        // Nothing below can be wired without the views, so this callback relies on onViewCreated
        // having run first.
        val holder = binding ?: return
        holder.wrapper.inner.secondButton.setOnClickListener(this)
        holder.wrapper.inner.firstButton.setOnClickListener(this)

        val barWidth = resources
            .getDimensionPixelSize(R.dimen.graph_day_width)
        holder.chart.barWidth = barWidth
        // Each of the four formats is "$%s": the %% in the pattern becomes a literal %, so a label
        // value later fills the %s after a dollar sign.
        holder.chart.foreground.labelFormats = (
            listOf(String.format("%s%%s", "\$"), String.format("%s%%s", "\$"),
                String.format("%s%%s", "\$"), String.format("%s%%s", "\$")))
        holder.chart.foreground.labelTypeface = fontManager.loadTypeface(FontManager.Font.Bold)

        holder.chart.calculateLabelValues = LabelCalculator.Companion::createLabelValues
        // Each time the chart settles on a new centre bar, the bar's index goes to
        // onInsightsGraphCenterChange.
        holder.chart.onNewCenterBar = this::onInsightsGraphCenterChange
        // Applies the zoom kept in graphScale, which is 0 when nothing was saved.
        holder.chart.scale = graphScale
        // A tap opens daily usage only when it lands on the bar that is already centred; a tap on
        // another bar scrolls that bar to the centre instead.
        graphAdapter.onBarClicked = {
            if (binding != null && binding!!.chart.centerBarPosition == it) {
                val presenter = mPresenter
                presenter.analytics.trackEvent("Tapped to Daily Usage",
                    "Tapped bar to Daily Usage from Insights")
                presenter.view.mListener.showDailyUsage()
            } else {
                scrollToPeriod(it)
            }
        }

        // Attach the graph legend and build its scale-in and scale-out animations
        val legendButton = insightsLegendButton
        // The hosting activity must implement InsightGraphLegendContainer or this cast throws.
        val legendHost = activity as InsightGraphLegendContainer
        val container: ViewGroup = binding!!.legendContainer
        val analytics = dashboardAnalytics
        container.addView(legendButton.content)
        val legend = legendButton.content
        val legendResources = legendButton.resources
        val legendAnimator = LegendAnimator(legend, legendResources)
        // The legend starts hidden, and the show animation scales it from 0 to full size.
        legend.visibility = View.INVISIBLE
        // Pivot point 29dp in from the left of the legend's top edge, converted to pixels with the
        // legend's display metrics, so the legend grows from and shrinks back to that point
        // instead of its centre.
        legend.pivotX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 29.0f, legendResources.displayMetrics)
        legend.pivotY = 0.0f
        val showScaleX = ObjectAnimator.ofFloat(legend, View.SCALE_X, 0.0f, 1.0f)
        val showScaleY = ObjectAnimator.ofFloat(legend, View.SCALE_Y, 0.0f, 1.0f)
        val showAnimator = AnimatorSet()
        legendAnimator.showAnimator = showAnimator
        showAnimator.play(showScaleX).with(showScaleY)
        val duration = AnimationDuration.ANIMATION_DURATION
        // Show and hide each take half the shared animation duration. Show decelerates into full
        // size and hide accelerates away, and both scale X and Y together.
        showAnimator.duration = duration.duration.toLong() / 2
        showAnimator.interpolator = DecelerateInterpolator()
        showAnimator.addListener(LegendShowListener(legendAnimator, 1))
        val hideScaleX = ObjectAnimator.ofFloat(legend, View.SCALE_X, 1.0f, 0.0f)
        val hideScaleY = ObjectAnimator.ofFloat(legend, View.SCALE_Y, 1.0f, 0.0f)
        val hideAnimator = AnimatorSet()
        legendAnimator.hideAnimator = hideAnimator
        hideAnimator.play(hideScaleX).with(hideScaleY)
        hideAnimator.duration = duration.duration.toLong() / 2
        hideAnimator.interpolator = AccelerateInterpolator()
        hideAnimator.addListener(LegendHideListener(legendAnimator, 1))
        // The toggle gets the legend button, both animations, analytics and the host activity, so
        // its listener can run show or hide.
        legendButton.findViewById<Button>(R.id.legend_toggle)
            .setOnClickListener(LegendClickListener(legendButton, legendAnimator, analytics, legendHost))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registers this fragment on the host activity; the cast throws if the fragment is
        // attached to any other activity.
        val homeActivity = activity as HomeActivity
        homeActivity.insightsFragment = this

        (context as ComponentHost).component.plus(BaseFragmentHolder(this)).inject(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Either button jumps the graph to the index of the current period, using a smooth
            // scroll through scrollToPeriod; clicks from other views are ignored.
            R.id.prev_button, R.id.first_button -> {
                val presenter = mPresenter
                val currentPeriod = presenter.state.accountReviews.indexOfCurrentPeriod()
                presenter.view.scrollToPeriod(currentPeriod)
            }
            else -> {
            }
        }
    }

    override fun onDestroyView() {
        // Copies the chart's zoom before the view goes, so onActivityCreated can reapply it.
        // binding is cleared last so that later callbacks see no view.
        if (binding != null) {
            graphScale = binding!!.chart.scale
        }

        super.onDestroyView()
        binding = null
    }

    override fun onPause() {
        super.onPause()
        val presenter = mPresenter
        presenter.accountInteractor.unsubscribe()
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        val refreshItem = menu.findItem(R.id.menu_refresh)
        // Refresh is enabled whenever the menu is prepared; a menu without that item is left
        // unchanged.
        refreshItem?.isEnabled = true
    }

    override fun onResume() {
        super.onResume()
        // Clearing the cache makes updateGraph rebuild periods and colours, which picks up a
        // change of account while paused.
        this.periodData = null
        // Graph setup needs both periods and a selected account; without them, only the account
        // load at the end of this method runs.
        if (periodModel.hasPeriods()) {
            val account = mState.selectedAccount
            if (account != null) {
                // The tag check adds the stats child fragment only once.
                // commitNowAllowingStateLoss applies it at once, even after state was saved.
                if (childFragmentManager.findFragmentByTag("tag_insights_stats") == null) {
                    childFragmentManager.beginTransaction()
                        .replace(R.id.container, InsightsStatsFragment(), "tag_insights_stats")
                        .commitNowAllowingStateLoss()
                }
                val presenter = mPresenter
                val centerPeriod = periodModel.selectedPeriodId

                val propertyCount = account.openProperties.size
                val insightsView = presenter.view
                // The summary line is shown only for accounts with more than one open property: 2
                // open properties show it, 1 hides it.
                if (propertyCount > 1) {
                    insightsView.binding?.summaryView?.visibility = View.VISIBLE
                } else {
                    insightsView.binding?.summaryView?.visibility = View.GONE
                }
                insightsView.updateGraph()
                val holder = insightsView.binding
                if (holder != null) {
                    // Centring needs measured bar positions. When the chart is laid out with no
                    // layout pending, centring runs now; otherwise it waits for the next layout
                    // pass. In both cases the selection callback runs before setCenteredBar.
                    if (holder.chart.isLaidOut && !holder.chart.isLayoutRequested) {
                        insightsView.onInsightsGraphCenterChange(centerPeriod)
                        holder.chart.setCenteredBar(centerPeriod)
                    } else {
                        holder.chart.doOnNextLayout {
                            insightsView.onInsightsGraphCenterChange(centerPeriod)
                            holder.chart.setCenteredBar(centerPeriod)
                        }
                    }
                }
                if (binding != null) {
                    val accountOverview = binding!!.accountView
                    val customer: Customer = mState.customer
                    // Shows the session's customer with the selected account in the overview
                    // header.
                    accountOverview.bindAccount(customer, account)
                }
            }
        }
        val presenter = mPresenter
        // Runs on every resume, even when there are no periods; onPause unsubscribes the same
        // interactor.
        presenter.accountInteractor.loadAccount(presenter)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Zoom is read from the live chart; with no view the value written is 0.
        var scale = 0f
        if (binding != null) {
            scale = binding!!.chart.scale
        }

        outState.putFloat("STATE_INSIGHT_GRAPH_SCALE", scale)
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()

        val presenter = mPresenter
        // Paired with the unregister in onStop, so the presenter receives bus events only while
        // the fragment is started.
        presenter.eventBus.register(presenter)
    }

    override fun onStop() {
        super.onStop()

        val presenter = mPresenter
        presenter.eventBus.unregister(presenter)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        isViewCreated = true

        // Each required view is looked up by id, and a missing one throws a NullPointerException
        // naming its resource, so a layout that drops a view fails here rather than later.
        val accountView = ViewBindings.findChildViewById<AccountSelectorOverviewView>(view, R.id.insights_account_selector_overview_view)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.insights_account_selector_overview_view))
        // The layout's root, controls and date group must be RelativeLayouts
        view as RelativeLayout
        val controlsView = ViewBindings.findChildViewById<View>(view, R.id.controls)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.controls))
        val legendButtonView = ViewBindings.findChildViewById<View>(controlsView, R.id.btn_insightsKey)
            ?: throw NullPointerException("Missing required view with ID: " + controlsView.resources.getResourceName(R.id.btn_insightsKey))
        // legend_toggle is only checked for presence here; onActivityCreated looks it up again
        // through the legend button.
        ViewBindings.findChildViewById<nz.co.alvorio.android.ui.widget.overrides.Button>(legendButtonView, R.id.legend_toggle)
            ?: throw NullPointerException("Missing required view with ID: " + legendButtonView.resources.getResourceName(R.id.legend_toggle))
        // This cast throws if the key view in the layout is not an InsightsLegendButton.
        legendButtonView as InsightsLegendButton
        val dateGroup = ViewBindings.findChildViewById<View>(controlsView, R.id.date_group)
            ?: throw NullPointerException("Missing required view with ID: " + controlsView.resources.getResourceName(R.id.date_group))
        val prevButton = ViewBindings.findChildViewById<ImageButton>(dateGroup, R.id.prev_button)
            ?: throw NullPointerException("Missing required view with ID: " + dateGroup.resources.getResourceName(R.id.prev_button))
        val firstButton = ViewBindings.findChildViewById<ImageButton>(dateGroup, R.id.first_button)
            ?: throw NullPointerException("Missing required view with ID: " + dateGroup.resources.getResourceName(R.id.first_button))
        val dateTitle = ViewBindings.findChildViewById<TextView>(dateGroup, R.id.date_title)
            ?: throw NullPointerException("Missing required view with ID: " + dateGroup.resources.getResourceName(R.id.date_title))
        dateGroup as RelativeLayout
        val dateControls = ImageButtonHolder(prevButton, firstButton, dateTitle)
        controlsView as RelativeLayout
        val controls = WrapperHolder(dateControls)
        val chart = ViewBindings.findChildViewById<ScrollableGraph>(view, R.id.graph)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.graph))
        val summaryView = ViewBindings.findChildViewById<TextView>(view, R.id.summaryView)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.summaryView))
        val legendContainer = ViewBindings.findChildViewById<RelativeLayout>(view, R.id.legendContainer)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.legendContainer))
        // These two views are only checked for presence. The scroll container is fetched again
        // below, and the frame hosts the stats child fragment that onResume adds.
        ViewBindings.findChildViewById<NestedScrollView>(view, R.id.insightsContainer)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.insightsContainer))
        ViewBindings.findChildViewById<FrameLayout>(view, R.id.container)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.container))
        binding = ChartHolder(accountView, controls, chart, summaryView, legendContainer)


        val nestedScrollView = view.findViewById<NestedScrollView>(R.id.insightsContainer)
        nestedScrollView.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
            // Tracks only changes of scroll direction: 1 = towards the data, 2 = back to the graph
            var scrollDirection = 0

            override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int,
                                        oldScrollX: Int, oldScrollY: Int) {
                val fragment = this@InsightsFragment
                // Analytics records only the first scroll step in a new direction, so a long
                // scroll down records one event; a step with equal positions changes nothing.
                if (scrollY > oldScrollY) {
                    if (this.scrollDirection != 1) {
                        this.scrollDirection = 1
                        fragment.mPresenter.analytics.trackEvent("Swiped from graph to data",
                            "Swiped from Insights graph to data")
                    }
                } else if (scrollY < oldScrollY && this.scrollDirection != 2) {
                    this.scrollDirection = 2
                    fragment.mPresenter.analytics.trackEvent("Swiped from data to graph",
                        "Swiped from Insights data to graph")
                }
            }

        })

        insightsLegendButton = view.findViewById(R.id.btn_insightsKey)
        // A fresh adapter for each view. onActivityCreated sets its bar click handler, and
        // updateGraph fills it.
        graphAdapter = InsightsGraphAdapter()
        binding!!.chart.adapter = graphAdapter
        val graph = binding!!.chart
        // Graph height is a percentage of the root view's height, taken from an integer resource:
        // a 1000px root with a value of 60 gives 600px. If the graph has not been laid out yet,
        // GraphLayoutListener does the same after the next layout.
        if (graph.isLaidOut && !graph.isLayoutRequested) {
            val height = view.height * view.resources.getInteger(R.integer.insights_graph_percent) / 100
            val params = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                height)
            // Places the graph directly below the summary line in the RelativeLayout root.
            params.addRule(RelativeLayout.BELOW, binding!!.summaryView.id)
            graph.layoutParams = params
        } else {
            graph.addOnLayoutChangeListener(GraphLayoutListener(view, this))
        }
    }

    /**
     * One-shot listener that removes itself on its first callback. The callback's view parameter
     * is the graph, and the stored view is the fragment's root, whose height sets the graph's
     * size.
     */
    class GraphLayoutListener(private val view: View, private val fragment: InsightsFragment) : View.OnLayoutChangeListener {
        override fun onLayoutChange(view: View, left: Int, top: Int, right: Int,
                                    bottom: Int, oldLeft: Int, oldTop: Int,
                                    oldRight: Int, oldBottom: Int) {
            view.removeOnLayoutChangeListener(this)
            val height = this.view.height * this.view.resources.getInteger(R.integer.insights_graph_percent) / 100
            val params = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                height)
            // binding must still be set when the layout pass arrives, because the rule anchors the
            // graph below the summary view.
            params.addRule(RelativeLayout.BELOW, fragment.binding!!.summaryView.id)
            view.layoutParams = params
        }
    }

    /**
     * Smoothly scrolls the chart to centre the bar at position, deferring to the next layout when
     * bar positions are not measured yet; does nothing once the view is gone.
     */
    fun scrollToPeriod(position: Int) {
        val holder = binding
        if (holder != null) {
            val graph = holder.chart
            if (graph.isLaidOut && !graph.isLayoutRequested) {
                graph.setCenteredBarSmoothly(position)
            } else {
                graph.doOnNextLayout {
                    holder.chart.setCenteredBarSmoothly(position)
                }
            }
        }
    }

    /**
     * Nothing changes without account reviews. The period list, colours and label highlight colour
     * are built only when periodData was cleared; preview values are reapplied and the adapter is
     * told to redraw on every call.
     */
    fun updateGraph() {
        val periods = mState.accountReviews
        if (periods == null) {
            return
        }

        if (periodData == null) {
            val result = PeriodData.toPeriodDataList(periods)
            graphAdapter.periods = result
            val factory = colouredUsageListFactory
            val account: Account = mState.selectedAccount
            val colours = factory.a(account)
            graphAdapter.colours = colours
            // The colour set supplies a colour resource id, resolved through the context;
            // requireContext throws if the fragment is detached.
            binding?.chart?.setXLabelHighlightColour(ContextCompat.getColor(requireContext(), colours.highlightColour))
            periodData = result
        }
        val previewRate = mState.previewStore.getPreviewValue(mState.selectedAccount)
        val previewUsage = mState.previewStore.getPreviewMap(mState.selectedAccount)
        // Applies the selected account's preview rate and usage map to the cached periods before
        // the redraw below.
        setPreviewHelper.preview(periodData, previewRate, previewUsage)
        graphAdapter.notifyDataSetChanged()
    }

    fun onInsightsGraphCenterChange(position: Int) {
        // selectedPeriod is still null on the first centre change after creation, so that one is
        // not tracked as a swipe.
        if (selectedPeriod != null) {
            dashboardAnalytics.track("Swiped through periods on Insights graph")
        }
        val presenter = mPresenter
        val state = presenter.state
        if (state.accountReviews != null) {
            // position must be a valid index into the account reviews, since the chart and the
            // adapter share the same period order.
            val billingPeriod = state.accountReviews[position]
            presenter.periodModel.selectPeriod(billingPeriod, position)
            val holder = BillingPeriodHolder(billingPeriod)
            // Other subscribers learn of the new period through the bus; the stats child fragment
            // can observe it this way.
            presenter.eventBus.post(holder)
            val insightsView = presenter.view
            insightsView.selectedPeriod = billingPeriod
            val dateString: String = billingPeriod.dateString
            insightsView.binding?.wrapper?.inner?.textView?.text = dateString
            val account = state.selectedAccount
            // For an open period on a monthly-invoiced account whose experience is not "shopper",
            // the summary reads pending. Otherwise it shows the formatted property for the
            // period's consumerId, or is cleared when consumerId is 0 or less or no property
            // matches.
            if ("shopper" != account.experience && account.isInvoicedMonthly && !billingPeriod.isClosed) {
                insightsView.binding?.summaryView?.setText(R.string.pending)
            } else {
                val consumerId = billingPeriod.consumerId
                var property: Property? = null
                if (consumerId > 0) {
                    property = account.getProperty(consumerId, true)
                }
                if (property != null) {
                    val text = presenter.insightsData.format(property)
                    insightsView.binding?.summaryView?.text = text
                } else {
                    insightsView.binding?.summaryView?.text = null
                }
            }
            // The first button appears only for closed periods and the second only for future
            // ones. INVISIBLE keeps their space, so the date title does not shift.
            if (billingPeriod.isClosed) {
                insightsView.binding?.wrapper?.inner?.firstButton?.visibility = View.VISIBLE
            } else {
                insightsView.binding?.wrapper?.inner?.firstButton?.visibility = View.INVISIBLE
            }
            if (billingPeriod.isFuture) {
                insightsView.binding?.wrapper?.inner?.secondButton?.visibility = View.VISIBLE
            } else {
                insightsView.binding?.wrapper?.inner?.secondButton?.visibility = View.INVISIBLE
            }
        }
    }

    companion object {
        /** Selects the period at index, as centring its bar does. */
        @JvmStatic
        fun selectPeriod(fragment: InsightsFragment, index: Int) = fragment.onInsightsGraphCenterChange(index)
    }
}
