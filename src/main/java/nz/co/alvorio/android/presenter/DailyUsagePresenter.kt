/*
 * Drives the daily usage graph for the selected property. loadAnnotations requests the property's
 * days from a start date to the last period's end date through billingInteractor, and through the
 * half-hour interactor too for smart meters. onAnnotationUpdate hands the selected property to
 * onPropertyLoaded, which marks it loaded, sets dataLoaded and calls refreshGraph. refreshGraph
 * copies the property's dailyUsages into usages, feeds the graph adapter, and then either shows
 * the empty state or centres a bar. Selection flows both ways: onDateSelected finds the day's bar,
 * and selectUsage pushes a day back to dateSelector. An annotation requested before the data
 * exists waits in annotationId until onPropertyLoaded can open it.
 */
package nz.co.alvorio.android.presenter

import analytics.AnalyticsTracker
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.view.View
import colour.ColourProvider
import org.greenrobot.eventbus.EventBus
import app.crypto.BillingUnitFormatter
import dates.DateUtils2
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import nz.co.alvorio.android.core.UserSession
import nz.co.alvorio.android.interactor.CategoriesInteractor2
import nz.co.alvorio.android.interactor.DailyUsageInteractor
import nz.co.alvorio.android.interactor.DailyUsageObserver
import nz.co.alvorio.android.interactor.HalfHourUsageInteractor
import nz.co.alvorio.android.interactor.UsageInteractor
import nz.co.alvorio.android.model.Category
import nz.co.alvorio.android.model.DailyUsage
import nz.co.alvorio.android.model.PeriodList
import nz.co.alvorio.android.model.Property
import nz.co.alvorio.android.ui.dailyusage.DailyUsageFragment
import nz.co.alvorio.android.ui.dailyusage.DailyUsageLoadingListener
import nz.co.alvorio.android.ui.dailyusage.annotations.AnnotationGetService
import nz.co.alvorio.android.ui.loading.LoadingDialog
import meterreading.AnnotationPreferences
import chart.ChartSelector
import period.PeriodModel
import annotation.ui.CategoryIcon
import app.results.BillingData
import org.greenrobot.eventbus.Subscribe

class DailyUsagePresenter(
    @JvmField
    val fragment: DailyUsageFragment,
    private val halfHourFragment: DailyUsageFragment,
    @JvmField
    val dateFormatter: EventBus,
    @JvmField
    val dateSelector: PeriodModel,
    @JvmField
    val usageFormatter: BillingUnitFormatter,
    private val chartSelector: ChartSelector,
    private val graphAdapterHolder: DailyUsageLoadingListener,
    private val colourProvider: ColourProvider,
    @JvmField
    val usageInteractor: CategoriesInteractor2,
    @JvmField
    val appState: UserSession,
    private val analyticsA: AnalyticsTracker,
    @JvmField
    val analyticsB: AnalyticsTracker,
    @JvmField
    val annotationPrefs: AnnotationPreferences,
    private val smartMeterInteractor: HalfHourUsageInteractor,
    private val billingInteractor: DailyUsageInteractor,
    @JvmField
    val annotationInteractor: UsageInteractor
) : CategoriesInteractor2.CategoriesCallback, EmptyCallback, DateCallback, UsageInteractor.UsageCallback {
    /** The tracker swipes on the half-hour graph are reported to. */
    @JvmField
    val analytics: AnalyticsTracker = analyticsA

    /**
     * Becomes true once the selected property has dailyUsages. It feeds isGraphEnabled and the
     * graph visibility.
     */
    @JvmField
    var dataLoaded = false
    /**
     * While this is true, isGraphEnabled returns false.
     */
    var graphBusy = false
    private var annotationId: Int = 0
    /**
     * Set by onAnnotationSelected. Cleared only in onPropertyLoaded, once the selected property
     * contains the annotation.
     */
    private var annotationPending: Boolean = false
    @JvmField
    val usages = ArrayList<DailyUsage>()

    /**
     * Category results and failures are ignored by this presenter.
     */
    override fun onCategoriesLoaded(categories: List<Category>) {
    }

    override fun onFailure(error: Throwable) {
    }

    override fun onDateSelected(date: Date) {
        // A negative index means no day matches the date, and then the graph and selection are
        // left unchanged.
        val index = DailyUsage.binarySearchByDate(usages, date)
        if (index >= 0) {
            val usage = usages[index]
            fragment.graphView.setCenteredBar(index)
            // Passing false selects only the date and leaves the period unchanged.
            selectUsage(usage, false)
        }
    }

    override fun onComplete() {
        // The service starts only while the fragment is attached to an activity.
        val activity: Context? = fragment.activity
        if (activity != null) {
            activity.startService(Intent(activity, AnnotationGetService::class.java))
        }
    }

    fun loadAnnotations(property: Property?, periods: PeriodList, force: Boolean) {
        // Loads only when there is a property and at least one period, and when its annotations
        // are not loaded yet or force is set.
        if (property != null && (!property.isAnnotationsLoaded || force) && !periods.isEmpty()) {
            val selectedDate = dateSelector.getSelectedDate()
            // Only the last three months are loaded when the selected date falls inside them
            val withinThreeMonths = selectedDate?.let { it.after(Calendar.getInstance().apply { this.add(Calendar.MONTH, -3) }.time) } ?: false
            // For example, if today is 15 June and the selected date is 1 May, loading starts on
            // 15 March. If the selected date is 1 January, it starts at property.startDate.
            val firstDate = if (withinThreeMonths) {
                Calendar.getInstance().apply { add(Calendar.MONTH, -3) }.time
            } else {
                property.startDate
            }
            fragment.loadingOverlay.visibility = View.VISIBLE
            val endDate = periods[periods.size - 1].endDate
            // Days not yet downloaded are flagged as downloading; days already downloaded keep
            // their flags.
            property.dailyUsages?.forEach {
                if (!it.isDownloaded) {
                    it.isDownloading = true
                }
            }
            val id = property.consumerId
            // Formats firstDate as yyyy-MM-dd in the US locale while holding the DateUtils2 class
            // lock.
            val fromDate = synchronized(DateUtils2::class.java) {
                DateUtils2.format(SimpleDateFormat("yyyy-MM-dd", Locale.US), firstDate)
            }
            val toDate = DateUtils2.formatDate(endDate)
            billingInteractor.run(id, fromDate, toDate, DailyUsageObserver(billingInteractor, this, id))
            // The smart meter request uses the session's property consumer id and takes the raw
            // dates rather than formatted strings.
            val propertyId = appState.getPropertyConsumerId()
            if (property.isSmartMeter) {
                val callback = DailyUsageCallback(this, appState)
                smartMeterInteractor.run(propertyId, firstDate, endDate, callback)
            }
        }
    }

    fun onAnnotationSelected(id: Int) {
        annotationId = id
        annotationPending = true
        // With no selected property the method returns here, and the id stays pending.
        val property = appState.getSelectedProperty() ?: return
        val dailyUsages = property.dailyUsages
        // With days already present, only the annotation service starts. Otherwise a loading
        // dialog is shown and the data load begins, with force off.
        if (dailyUsages != null) {
            val context = fragment.requireContext()
            context.startService(Intent(fragment.requireContext(), AnnotationGetService::class.java))
        } else {
            LoadingDialog.show(fragment.activity, false)
            loadAnnotations(property, appState.getAccountReviews(), false)
        }
    }

    fun updateGraph(dailyUsages: List<DailyUsage>, enabled: Boolean) {
        val account = appState.getSelectedAccount()
        // The formatter gets the selected account before the adapter redraws with the new days.
        usageFormatter.setAccount(account)
        val adapter = fragment.graphAdapter
        adapter.usages = dailyUsages
        adapter.iconsByName = fragment.usageRepository.getResourceEntries(fragment.activity) as Map<String, CategoryIcon>
        adapter.showAnnotations = enabled
        adapter.notifyDataSetChanged()
    }

    /**
     * For example, with isLoaded false, dataLoaded true and graphBusy false this returns true. Any
     * one of those flipped makes it false.
     */
    fun isGraphEnabled() = !appState.isLoaded && dataLoaded && !graphBusy

    /**
     * integer is a bar index to centre. When it is null, the bar is chosen from the selected date
     * or, failing that, the selected period.
     */
    fun refreshGraph(integer: Int?) {
        val periods = appState.getAccountReviews() ?: return
        val selectedPosition = dateSelector.getSelectedIndex()
        // The method returns when no period is selected or the selected slot is null.
        if (selectedPosition == -1) return
        periods[selectedPosition] ?: return
        val property = appState.getSelectedProperty() ?: return
        // usages is cleared first, so if the property has no days it stays empty and the graph is
        // not touched.
        usages.clear()
        val dailyUsages = property.dailyUsages
        if (dailyUsages != null) {
            this.usages.addAll(dailyUsages)
            updateGraph(property.dailyUsages, isGraphEnabled())
            // No days at all: the empty view replaces the graph, summary and legend, and the
            // annotation view is removed. The screen is locked to portrait unless the boolean
            // resource is set.
            if (usages.isEmpty()) {
                fragment.emptyView.visibility = View.VISIBLE
                fragment.graphLayout.visibility = View.INVISIBLE
                fragment.summaryLayout.visibility = View.INVISIBLE
                fragment.legendLayout.visibility = View.INVISIBLE
                val annotationView = fragment.annotationView
                if (annotationView != null) {
                    fragment.contentLayout.removeView(annotationView)
                }
                if (fragment.activity != null && !fragment.requireActivity().resources.getBoolean(2131034137)) {
                    fragment.requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }
            } else {
                fragment.updateGraphVisibility(dataLoaded && !appState.isLoaded, isGraphEnabled())
                if (integer != null) {
                    fragment.graphView.setCenteredBar(integer)
                } else {
                    val selectedDate = dateSelector.getSelectedDate()
                    if (selectedDate != null) {
                        var index2 = 0
                        var usage: DailyUsage? = null
                        // Looks for the day whose date equals the selected date exactly.
                        while (index2 < fragment.graphAdapter.usages.size) {
                            val candidate = fragment.graphAdapter.usages[index2]
                            if (candidate.date.compareTo(selectedDate) == 0) {
                                usage = candidate
                                break
                            }
                            index2++
                        }
                        // Without a match the last day is used; for example, with 30 days, index
                        // 29.
                        val usage2 = usage ?: (fragment.graphAdapter.usages.size - 1).let {
                            index2 = it
                            fragment.graphAdapter.usages[index2]
                        }
                        // When that bar is already centred, the day is selected directly instead
                        // of re-centring.
                        if (fragment.graphView.centerBarPosition != index2) {
                            fragment.graphView.setCenteredBar(index2)
                        } else {
                            fragment.presenter.selectUsage(usage2, false)
                        }
                    } else {
                        fragment.scrollToPeriod(dateSelector.getSelectedIndex())
                    }
                }
            }
        }
    }

    fun onPropertyLoaded(property: Property?) {
        if (property != null && property.dailyUsages != null) {
            property.isAnnotationsLoaded = true
            dataLoaded = true
            fragment.hideEmptyView()
            refreshGraph(null)
        }
        // A pending annotation opens only when the selected property contains it; otherwise it
        // stays pending for the next call.
        if (annotationPending) {
            val annotation = annotationId
            val selectedProperty = appState.getSelectedProperty()
            val annotation2 = selectedProperty?.findAnnotationById(annotation)
            if (annotation2 != null) {
                val annotation3 = annotationId
                annotationPending = false
                fragment.showAnnotationDetail(annotation3)
                chartSelector.refresh()
            }
        }
        // The loading indicator is hidden whether or not data arrived.
        graphAdapterHolder.hideLoading()
    }

    /**
     * The annotations were loaded into the property's days: the graph shows them, and a pending
     * annotation opens.
     */
    fun onAnnotationUpdate(count: Float) {
        // Closes the dialog that onAnnotationSelected may have shown.
        LoadingDialog.dismissIfShowing(fragment.activity)
        onPropertyLoaded(appState.getSelectedProperty())
    }

    /**
     * An annotation was deleted: the graph is redrawn on the day that was in view.
     */
    fun onAnnotationDeleted(date: Date?) {
        // A null date keeps the current selection.
        if (date != null) {
            dateSelector.selectDate(date)
        }
        refreshGraph(null)
    }

    fun onAnnotationError() {
        // After an error, annotationPending stays set, so a later successful load can still open
        // the annotation.
        LoadingDialog.dismissIfShowing(fragment.activity)
        graphAdapterHolder.hideLoading()
    }

    fun showHalfHour(hour: DailyUsage) {
        val selectedProperty = appState.getSelectedProperty()
        val list = selectedProperty.halfHourUsages
        // With no half-hour data the adapter keeps its current data. A date with no matching entry
        // clears it.
        if (list.isNullOrEmpty()) return
        val index = selectedProperty.indexOfHalfHour(hour.date)
        if (index >= 0) {
            val usage = list[index]
            halfHourFragment.staticGraphAdapter.data = usage
        } else {
            halfHourFragment.staticGraphAdapter.data = null
        }
    }

    fun selectUsage(usage: DailyUsage, selectPeriod: Boolean) {
        if (selectPeriod) {
            val periods = appState.getAccountReviews()
            // The period is selected only if the day's period is among the account reviews; the
            // date is selected either way.
            val index = periods.indexOf(usage.usagePeriod)
            if (index >= 0) {
                dateSelector.selectPeriod(appState.getAccountReviews()[index], index)
            }
        }
        dateSelector.selectDate(usage.date)
    }

    /**
     * An annotation id handed to the screen (from a notification, through the PIN screen) opens
     * its detail once the property's data is there.
     */
    fun initIntent(intent: Intent) {
        // -1 is the default, meaning the intent carried no annotation id.
        val id = intent.getIntExtra("extra_annotation_id", -1)
        if (id != -1) onAnnotationSelected(id)
    }

    /**
     * Loads the selected property's days (and their annotations) unless already loaded, and
     * redraws the graph on the bar that was centred before.
     */
    fun onResume(annotationViewVisible: Boolean, isLandscape: Boolean, selectedPosition: Int?) {
        val property = appState.getSelectedProperty()
        val periods = appState.getAccountReviews() ?: return
        // dataLoaded is recomputed on every resume. The loading indicator shows only while the
        // days are missing, and loadAnnotations returns early when the days are already loaded.
        dataLoaded = property?.dailyUsages != null
        if (!dataLoaded) graphAdapterHolder.showLoading()
        loadAnnotations(property, periods, false)
        refreshGraph(selectedPosition)
    }

    /** Requests still running are dropped so their results never reach a stopped screen. */
    fun onStop() {
        // The billing subscription may be null, so it is unsubscribed only if present.
        billingInteractor.subscription?.unsubscribe()
        smartMeterInteractor.subscription.unsubscribe()
        annotationInteractor.subscription.unsubscribe()
    }

    /** A period picked on the dashboard redraws the graph on it. */
    @Subscribe
    fun onEvent(event: BillingData) {
        refreshGraph(null)
    }
}
