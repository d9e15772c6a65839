/*
 * Shows the selected property's annotations one per page in a swipeable pager and reports the day
 * of the shown annotation to the injected DateCallback. loadAnnotations rebuilds the shared
 * annotations list from the property's daily usages and flags annotations whose time ranges
 * overlap. Once an adapter exists, it also swaps in a fresh one, and when no annotations are left
 * it pops the back stack. The first pass runs in onActivityCreated, which creates the adapter and
 * scrolls to the id from arguments or saved state. While the fragment is started, local broadcasts
 * for a fetched or deleted annotation trigger a reload that keeps the pager near its previous
 * place.
 */
package nz.co.alvorio.android.ui.dailyusage

import analytics.AnalyticsTracker
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import dates.DateUtils2
import components.ComponentHost
import javax.inject.Inject
import nz.co.alvorio.android.R
import nz.co.alvorio.android.core.UserSession
import nz.co.alvorio.android.model.Annotation
import nz.co.alvorio.android.presenter.DateCallback
import nz.co.alvorio.android.ui.BaseFragment
import nz.co.alvorio.android.ui.widget.MultiViewPager
import nz.co.alvorio.android.util.PaddingInsetListener

/**
 * Detail view for annotations.
 * Hosts a [MultiViewPager] with one [AnnotationPagerAdapter] page per annotation and
 * passes the date of the shown annotation to the [DateCallback].
 *
 * Listens for `action_annotation_get_success` and `action_annotation_delete_success`
 * broadcasts so the pager reloads its annotations.
 */
open class AnnotationDetailFragment : BaseFragment(), MultiViewPager.PeriodSwipeListener {

    @Inject
    lateinit var usageData: UserSession

    @JvmField
    @Inject
    var presenter: DateCallback? = null

    @Inject
    lateinit var tracker: AnalyticsTracker

    /**
     * Created in onCreate and registered only between onStart and onStop, so reloads happen only
     * while the fragment is started.
     */
    lateinit var receiver: BroadcastReceiver
    lateinit var pager: MultiViewPager
    /**
     * Stays null until onActivityCreated, so loadAnnotations replaces the adapter only after the
     * first one exists.
     */
    var adapter: AnnotationPagerAdapter? = null
    var selectedId: Int = 0
    /**
     * Cleared and refilled in place by loadAnnotations; the same list instance goes to each
     * adapter.
     */
    val annotations: ArrayList<Annotation> = ArrayList()

    override fun getLayoutId(): Int = R.layout.fragment_annotation_detail

    override fun onAttach(context: Context) {
        // The host context must implement ComponentHost, otherwise the cast throws before
        // injection.
        super.onAttach(context)
        (context as ComponentHost).getComponent().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if ("action_annotation_delete_success" == intent!!.action) {
                    val pos = pager.currentItem
                    loadAnnotations()
                    if (pager.count > 0) {
                        // Clamps the old position into the shrunken list; for example, position 4
                        // with 4 pages left becomes 3.
                        val newPos = Math.max(Math.min(pos, pager.count - 1), 0)
                        pager.setCurrentItem(newPos)
                        presenter?.onDateSelected(DateUtils2.truncateToDay(annotations[newPos].startDate))
                    }
                } else if ("action_annotation_get_success" == intent.action) {
                    // The id of the shown annotation is read before the reload so the pager can
                    // return to it; if that annotation is gone, scrollToAnnotation leaves the
                    // pager as it is.
                    val id = annotations[pager.currentItem].id
                    loadAnnotations()
                    scrollToAnnotation(id)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        isViewCreated = true
        pager = view.findViewById<View>(R.id.pager) as MultiViewPager
        ViewCompat.setOnApplyWindowInsetsListener(pager, PaddingInsetListener(true))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        loadAnnotations()
        if (adapter == null) {
            adapter = AnnotationPagerAdapter(childFragmentManager, annotations)
            pager.setAdapter(adapter)
            pager.pageChangeListeners.add(this)
        }

        // A fresh start reads the id from the arguments, and a restore reads it from the state
        // saved under the same key.
        if (savedInstanceState == null) {
            selectedId = arguments!!.getInt("arg_id")
        } else {
            selectedId = savedInstanceState.getInt("arg_id")
        }

        scrollToAnnotation(selectedId)
    }

    override fun onStart() {
        super.onStart()
        tracker.trackScreen("Annotation details")
        val filter = IntentFilter()
        filter.addAction("action_annotation_get_success")
        filter.addAction("action_annotation_delete_success")
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(activity!!).registerReceiver(receiver, filter)
    }

    override fun onStop() {
        super.onStop()
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(activity!!).unregisterReceiver(receiver)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (activity != null) {
            // Undoes the portrait lock set in onResume.
            activity!!.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("arg_id", selectedId)
    }

    override fun onResume() {
        super.onResume()
        // Portrait is forced only where the fetchSeveral resource is false.
        if (activity != null && !requireActivity().resources.getBoolean(R.bool.fetchSeveral)) {
            activity!!.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    override fun onPageSelected(position: Int, animated: Boolean) {
        val date = DateUtils2.truncateToDay(annotations[position].startDate)
        presenter?.onDateSelected(date)
    }

    fun scrollToAnnotation(id: Int) {
        var pos = -1
        // Linear search for the first annotation with the id; pos stays -1 when none matches, and
        // then nothing is moved or reported.
        for (i in 0 until annotations.size) {
            if (annotations[i].id == id) {
                pos = i
                break
            }
        }
        if (pos > -1) {
            pager.moveToItem(pos, false)
            pager.pageHandler!!.sendEmptyMessage(0)
            presenter?.onDateSelected(DateUtils2.truncateToDay(annotations[pager.currentItem].startDate))
        }
    }

    fun loadAnnotations() {
        annotations.clear()

        val usages = usageData.selectedProperty?.dailyUsages
        if (usages != null) {
            for (usage in usages) {
                for (annotation in usage.annotations) {
                    // Flags are reset first so results from an earlier pass do not carry into this
                    // one.
                    annotation.setIsOverlapping(false)
                    annotations.add(annotation)
                }
            }
        }

        if (annotations.isEmpty()) {
            activity!!.supportFragmentManager.popBackStack()
        } else {
            for (a in annotations) {
                // An annotation already flagged as the partner of an earlier one is skipped;
                // otherwise the inner loop stops at its first positive overlap.
                if (!a.isOverlapping()) {
                    for (b in annotations) {
                        if (a === b) continue

                        val startA = a.startDate
                        val endA = a.endDate
                        val startB = b.startDate
                        val endB = b.endDate
                        var interval = 0L
                        // The ranges touch or intersect here, and the overlap runs from the later
                        // start to the earlier end; for example, 10:00 to 11:00 and 10:30 to 12:00
                        // give 30 minutes.
                        if (!startA.after(endB) && !endA.before(startB)) {
                            val overlapStart = if (startA.before(startB)) startB else startA
                            val overlapEnd = if (endA.after(endB)) endB else endA
                            val current = overlapEnd!!.time - overlapStart!!.time
                            interval = current
                        }
                        // Ranges that only meet at a single instant give 0 and are not flagged.
                        if (interval > 0) {
                            a.setIsOverlapping(true)
                            b.setIsOverlapping(true)
                            a.id
                            b.id
                            break
                        }
                    }
                } else {
                    a.id
                }
            }
        }

        // A new adapter is built so the pager shows the rebuilt list; before the first one exists,
        // onActivityCreated creates it instead.
        if (adapter != null) {
            adapter = AnnotationPagerAdapter(childFragmentManager, annotations)
            pager.setAdapter(adapter)
        }
    }

    /** Reloads the annotations from the selected property, for a detail view that is shown again. */
    fun reset() {
        loadAnnotations()
    }

    /** Moves the pager to the annotation with this id and keeps it across a restore. */
    fun showAnnotation(id: Int) {
        selectedId = id
        scrollToAnnotation(id)
    }
}
