/*
 * Shows a day-by-day usage bar graph, a fixed half-hour graph for the selected day, total and
 * average labels, and annotations for days, with the injected DailyUsagePresenter deciding what is
 * shown. onAttach requires a HomeActivity host, injects the dependencies and passes the presenter
 * to the bridge. onCreate sets up the activity-result launcher and the broadcast receiver, and
 * onViewCreated binds the views. onStart and onStop swap the graph callbacks between real and
 * no-op handlers, and onResume and onPause register and unregister the receiver. The centred bar
 * position and graph scale survive view recreation and saved state.
 */
package nz.co.alvorio.android.ui.dailyusage

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.LifecycleObserver
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.cynelin.android.graph.ScrollableGraph
import com.cynelin.android.graph.StaticGraph
import components.ComponentHost
import components.DailyUsageView
import screen.ScreenHelper
import javax.inject.Inject
import nz.co.alvorio.android.R
import nz.co.alvorio.android.core.DataProvider
import nz.co.alvorio.android.core.UserSession
import nz.co.alvorio.android.module.ScreenArgs
import nz.co.alvorio.android.presenter.DailyUsagePresenter
import nz.co.alvorio.android.ui.BaseDialogFragment
import nz.co.alvorio.android.ui.BaseFragment
import nz.co.alvorio.android.ui.DemoDialogFragment
import nz.co.alvorio.android.ui.graph.GraphConfigurationBuilder
import nz.co.alvorio.android.ui.graph.HalfHourUsageGraphAdapter
import nz.co.alvorio.android.ui.home.HomeActivity
import nz.co.alvorio.android.ui.meter.EnterMeterReadingActivity
import nz.co.alvorio.android.ui.text.FontManager
import nz.co.alvorio.android.ui.widget.overrides.ImageButton

class DailyUsageFragment : BaseFragment(), View.OnClickListener, DailyUsageView {

    /**
     * onResume passes only whether this is non-null to the presenter, as the
     * annotation-view-visible flag; nothing in this class assigns it.
     */
    var annotationView: View? = null

    override val title: String
        get() = "Daily Usage"

    override val analyticsScreenName: String
        get() = "Daily Usage"

    override val isTopLevelScreen: Boolean
        get() = true

    /** The day's half-hour graph also has a landscape layout. */
    override fun isRotatable(): Boolean = true

    @Inject
    lateinit var fontManager: FontManager

    @Inject
    lateinit var presenter: DailyUsagePresenter

    @Inject
    lateinit var presenterHolder: AnnotationPresenterBridge

    @Inject
    lateinit var screenHelper: ScreenHelper
    
    @Inject
    lateinit var usageRepository: UserSession

    /**
     * Bound in onViewCreated; reading any of these before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var usageGraph: ScrollableGraph
    lateinit var totalLabel: TextView
    lateinit var averageLabel: TextView
    lateinit var summaryLabel: TextView
    lateinit var unitLabel: TextView
    lateinit var annotationReceiver: BroadcastReceiver
    lateinit var contentGroup: Group
    lateinit var annotationContainer: FrameLayout
    lateinit var progressView: View
    lateinit var errorView: View
    lateinit var emptyView: View
    lateinit var staticGraph: StaticGraph
    lateinit var addAnnotationButton: ImageButton

    /**
     * Created with the fragment rather than the view, so the adapters outlive onDestroyView and
     * are re-attached to new graph views in onViewCreated.
     */
    @JvmField
    val graphAdapter = DailyUsageGraphAdapter()
    @JvmField
    val staticGraphAdapter = HalfHourUsageGraphAdapter()

    // The views under the names the presenter reads them by.
    val graphView: ScrollableGraph get() = usageGraph
    val loadingOverlay: View get() = progressView
    val graphLayout: View get() = usageGraph
    val summaryLayout: View get() = summaryLabel
    val legendLayout: View get() = unitLabel
    val contentLayout: FrameLayout get() = annotationContainer

    /**
     * Null on a fresh start; otherwise the centred bar restored from saved state, handed to
     * presenter.onResume.
     */
    var selectedPosition: Int? = null
    /**
     * Stays 0f until onDestroyView or restored state sets it; onActivityCreated applies it to the
     * graph.
     */
    var graphScale: Float = 0f
    @JvmField
    var annotationLauncher: ActivityResultLauncher<Intent>? = null

    override fun getLayoutId(): Int = R.layout.fragment_daily_usage

    /**
     * INVISIBLE rather than GONE keeps the unit label's space, so the layout does not shift.
     */
    fun resetLabels() {
        averageLabel.setText(R.string.daily_usage_no_stats)
        totalLabel.setText(R.string.daily_usage_no_stats)
        unitLabel.visibility = View.INVISIBLE
    }

    fun hideEmptyView() {
        emptyView.visibility = View.GONE
    }

    /**
     * Reuses a detail fragment already found under the tag and only changes its annotation;
     * otherwise adds a new one over the activity's root content view and puts it on the back
     * stack, so Back removes it.
     */
    fun showAnnotationDetail(id: Int) {
        val fragmentManager = parentFragmentManager
        var fragment = fragmentManager.findFragmentByTag("fragment_annotation_detail") as AnnotationDetailFragment?
        if (fragment == null) {
            fragment = AnnotationDetailFragment()
            val args = Bundle()
            args.putInt("arg_id", id)
            fragment.arguments = args
            val transaction = fragmentManager.beginTransaction()
            transaction.add(
                android.R.id.content,
                fragment,
                "fragment_annotation_detail"
            )
            transaction.addToBackStack(null)
            transaction.commit()
        } else {
            fragment.reset()
            fragment.showAnnotation(id)
        }
    }

    /**
     * Needs periodIndex inside accountReviews and at least one non-padded day in the adapter,
     * otherwise the list lookups throw. It first walks back from the last item past padded days.
     * Example: periods [3,3,4,4] with a padded day after them give index 3, period 4. For periodId
     * 4 the position stays 3. For periodId 3, which is before 4, the forward scan stops at the
     * first day with period >= 3, index 0.
     */
    fun scrollToPeriod(periodIndex: Int) {
        val period = presenter.appState.accountReviews[periodIndex]
        val periodId = period.periodId
        // Find the last day that is not padding
        var position = graphAdapter.itemCount - 1
        var usage = graphAdapter.usages[position]
        while (usage.isPaddedDay) {
            usage = graphAdapter.usages[--position]
        }

        // Period lies before the last day: jump to its first day
        if (periodId < usage.usagePeriod) {
            position = 0
            val usageCount = graphAdapter.itemCount
            while (position < usageCount) {
                usage = graphAdapter.usages[position]
                if (usage.usagePeriod >= periodId) {
                    break
                }
                position += 1
            }
        }
        // Moving the graph goes through the date selector; when the bar is already centred, the
        // usage is selected directly instead.
        if (usageGraph.centerBarPosition != position) {
            usageGraph.setCenteredBar(position)
            val presenter = presenter
            val date = usage.date
            presenter.dateSelector.selectDate(date)
        } else {
            presenter.selectUsage(usage, false)
        }
    }

    /**
     * Shows the content and hides the progress and error views with INVISIBLE; the static graph
     * and add button use GONE, so they give up their space.
     */
    fun updateGraphVisibility(graphVisible: Boolean, addButtonVisible: Boolean) {
        contentGroup.visibility = View.VISIBLE
        staticGraph.visibility = if (graphVisible) View.VISIBLE else View.GONE
        addAnnotationButton.visibility = if (addButtonVisible) View.VISIBLE else View.GONE
        progressView.visibility = View.INVISIBLE
        errorView.visibility = View.INVISIBLE
    }

    /**
     * On a fresh start the presenter reads the launching activity's intent. On restore the saved
     * position and scale are used, and getInt yields 0 if the key is missing. The scale is applied
     * in both cases.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val activity = activity
        staticGraph.setOnTouchListener(DailyUsageTouchListener(activity, presenter))
        resetLabels()
        presenter.fragment.summaryLabel.text = ""
        if (savedInstanceState == null) {
            presenter.initIntent(requireActivity().intent)
            selectedPosition = null
        } else {
            // Restore graph position
            selectedPosition = savedInstanceState.getInt("state_selected_position")

            // Restore graph scale
            graphScale = savedInstanceState.getFloat("state_daily_usage_graph_scale")
        }

        // Apply graph scale
        usageGraph.scale = graphScale
    }

    /**
     * Throws IllegalStateException, wrapping the ClassCastException, unless the host is a
     * HomeActivity. The host must also be a ComponentHost for injection. Injection has to come
     * before the presenter is used on the next line, since those fields are lateinit.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            val activity: HomeActivity = context as HomeActivity
            activity.dailyUsageFragment = this
        } catch (e: ClassCastException) {
            throw IllegalStateException(
                "Fragment can't attach to ${context.javaClass.simpleName}. " +
                        "Context type must be HomeActivity.", e
            )
        }
        (context as ComponentHost)
            .component()
            .plus(ScreenArgs(this, this))
            .inject(this)
        // Cleared again in onDetach, so the bridge holds the presenter only while the fragment is
        // attached.
        presenterHolder.presenter = presenter
    }

    /**
     * Only the manual-entry button is handled; it opens meter reading entry for the current
     * consumer id from the presenter's app state.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.button_daily_usage_manual_entry -> {
                val presenter = presenter
                val accountId = presenter.appState.propertyConsumerId
                val fragment = presenter.fragment
                val requiredDataTypes: Array<DataProvider.DataType> =
                    EnterMeterReadingActivity.requiredDataTypes
                fragment.startActivity(
                    Intent(fragment.activity, EnterMeterReadingActivity::class.java)
                        .putExtra("extra_consumer_id", accountId)
                )
            }
        }
    }

    /**
     * Registered before super.onCreate, since result launchers must be registered before the
     * fragment is created. Only RESULT_OK is acted on, and the id falls back to -1 when there is
     * no data intent or no id extra.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        annotationLauncher = registerForActivityResult(
            StartActivityForResult(),
            ActivityResultCallback { activityResult: ActivityResult ->
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    val intent = activityResult.data
                    val id =
                        if (intent != null) intent.getIntExtra("extra_annotation_id", -1) else -1
                    presenter.onAnnotationSelected(id)
                }
            })
        super.onCreate(savedInstanceState)
        // An intent with no action is ignored. The delete case passes the date of the centred bar,
        // or null when that position is outside the adapter's usages.
        annotationReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val action = intent.action
                when (action ?: return) {
                    "action_annotation_get_success" -> {
                        // A missing count extra gives 0, and the presenter receives it as a Float.
                        val accounts = intent.getIntExtra("extra_annotation_count", 0)
                        presenter.onAnnotationUpdate(accounts.toFloat())
                    }
                    "action_annotation_delete_success" -> {
                        presenter.onAnnotationDeleted(
                            graphAdapter.usages.getOrNull(usageGraph.centerBarPosition)?.date
                        )
                    }
                    "action_annotation_get_failure" -> {
                        presenter.onAnnotationError()
                    }
                }
            }
        }
    }

    /**
     * Unregisters the launcher once and nulls it, so a repeat call does nothing.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (annotationLauncher != null) {
            annotationLauncher!!.unregister()
            annotationLauncher = null
        }
    }

    /**
     * Reads the scale while the graph view still exists, so a recreated view gets the same zoom in
     * onActivityCreated.
     */
    override fun onDestroyView() {
        graphScale = usageGraph.scale
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        presenterHolder.presenter = null
    }

    /**
     * Dismisses the info dialog if one is shown under that tag. Unregistering the receiver here
     * balances the registration in onResume, so broadcasts reach it only while resumed.
     */
    override fun onPause() {
        super.onPause()
        val fragmentManager = parentFragmentManager
        val fragment: BaseDialogFragment? =
            fragmentManager.findFragmentByTag("dialog_info") as DemoDialogFragment?
        fragment?.dismiss()
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(annotationReceiver)
    }

    override fun onResume() {
        super.onResume()
        // Balanced by the unregister in onPause.
        val filter = IntentFilter("action_annotation_get_success")
        filter.addAction("action_annotation_delete_success")
        filter.addAction("action_annotation_get_failure")
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(annotationReceiver, filter)
        val annotationViewVisible = annotationView != null
        val isLandscape: Boolean = screenHelper.isLandscape()
        // The presenter gets the annotation flag, the orientation and the restored position, which
        // is null on a fresh start.
        presenter.onResume(annotationViewVisible, isLandscape, selectedPosition)
    }

    /**
     * Read back under the same keys in onActivityCreated.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("state_selected_position", usageGraph.centerBarPosition)
        outState.putFloat("state_daily_usage_graph_scale", usageGraph.scale)
    }

    override fun onStart() {
        super.onStart()
        // Real handlers are installed only while started; onStop swaps in no-op handlers, so graph
        // events do not reach the presenter while the fragment is stopped.
        graphAdapter.onBarClicked = CenterBarChangeHandler(this)
        usageGraph.onNewCenterBar = DailyUsageSelectionHandler(this)
        val presenter = presenter
        // Paired with the unregister in onStop.
        presenter.dateFormatter.register(presenter)
    }

    override fun onStop() {
        super.onStop()
        graphAdapter.onBarClicked = NoOpIntegerHandler()
        usageGraph.onNewCenterBar = NoOpIntegerAction()
        val presenter = presenter
        presenter.dateFormatter.unregister(presenter)
        presenter.onStop()
    }

    /**
     * Binds the views and attaches the fragment-owned adapters. Landscape phones get the landscape
     * half-hour labels, and tablets in either orientation get the portrait ones. The welcome
     * layout must implement LifecycleObserver and follows the view's lifecycle, not the
     * fragment's.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        isViewCreated = true
        contentGroup = view.findViewById(R.id.group_daily_usage_content)
        annotationContainer = view.findViewById(R.id.container_daily_usage_annotation)
        progressView = view.findViewById(R.id.view_daily_usage_progress)
        errorView = view.findViewById(R.id.view_daily_usage_error)
        summaryLabel = view.findViewById(R.id.textView_daily_usage_summary)
        unitLabel = view.findViewById(R.id.textView_daily_usage_unit)
        usageGraph = view.findViewById(R.id.graph_daily_usage)
        usageGraph.adapter = graphAdapter
        view.findViewById<View>(R.id.button_daily_usage_manual_entry).setOnClickListener(this)
        staticGraph = view.findViewById(R.id.graph_hh_static)
        staticGraph.applyLabelConfig(
            GraphConfigurationBuilder.createStaticGraphConfig(requireContext(), fontManager)
        )
        staticGraph.adapter = staticGraphAdapter
        staticGraph.setBackground(
            layoutInflater.inflate(R.layout.horizontal_gridlines, staticGraph, false)
        )
        if (screenHelper.isLandscape() && !screenHelper.isTablet()) {
            staticGraph.setXLabels(
                layoutInflater.inflate(R.layout.half_hour_x_labels_landscape, staticGraph, false)
            )
        } else {
            staticGraph.setXLabels(
                layoutInflater.inflate(R.layout.half_hour_x_labels_portrait, staticGraph, false)
            )
        }
        emptyView = view.findViewById(R.id.view_daily_usage_empty)
        totalLabel = view.findViewById(R.id.textView_daily_usage_stat_total_value)
        averageLabel = view.findViewById(R.id.textView_daily_usage_stat_average_value)
        addAnnotationButton = view.findViewById(R.id.button_daily_usage_add_annotation)
        addAnnotationButton.setOnClickListener(CreateAnnotationClickListener(this))
        viewLifecycleOwner.lifecycle.addObserver(
            view.findViewById<View>(R.id.layout_daily_usage_welcome) as LifecycleObserver
        )
    }
}
