/*
 * Shows the timeline list for one account, whose key comes from the "arg_account_number" argument,
 * and pages more entries in as the user scrolls. onAttach checks that the host implements
 * AccountListener and injects the dependencies, so it must run before any other callback touches
 * presenter or the trackers. onViewCreated builds the list, its footer spinner and the visibility
 * tracker, and onActivityCreated then requests the account through the presenter. While scrolling,
 * unread notification events that come into view are reported to readEventTracker, and onPause
 * passes it the account number again. onDestroy shuts down the interactors and deletes the cached
 * invoices directory.
 */
package nz.co.alvorio.android.ui.timeline

import app.crypto.ConfigProvider
import app.callback2.NotificationsPresenter
import android.content.Context
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.AbsListView
import android.widget.Button
import android.widget.ProgressBar
import androidx.core.view.ViewCompat
import com.foound.widget.AmazingListView
import compat.ColorCompat
import analytics.AnalyticsTracker
import nz.co.alvorio.android.R
import nz.co.alvorio.android.core.AlvorioApplication
import nz.co.alvorio.android.module.TimelineFragmentArgs
import nz.co.alvorio.android.presenter.TimelinePresenter
import nz.co.alvorio.android.ui.BaseFragment
import nz.co.alvorio.android.ui.ListViewState
import nz.co.alvorio.android.ui.text.FontManager
import nz.co.alvorio.android.util.BottomInsetListener
import files.FileCleaner
import java.io.File

/**
 * Also acts as the list's scroll listener and its item listener, so scroll handling and item
 * callbacks share the same presenter and adapter.
 */
class TimelineFragment : BaseFragment(), AbsListView.OnScrollListener, TimelineListItem.ItemListener {

    /**
     * Filled by injector.inject(this) in onAttach; reading any of these earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: TimelinePresenter
    lateinit var tracker: AnalyticsTracker
    lateinit var eventSource: ConfigProvider
    lateinit var readEventTracker: NotificationsPresenter
    lateinit var fontManager: FontManager

    /**
     * Only listView, footerView, emptyView, actionButton and visibilityTracker are assigned in
     * this class, all in onViewCreated.
     */
    lateinit var listView: AmazingListView
    lateinit var adapter: TimelineAdapter
    lateinit var listener: AccountListener
    lateinit var footerView: View
    lateinit var emptyView: View
    lateinit var actionButton: Button
    lateinit var visibilityTracker: ListViewState

    override fun getLayoutId() = R.layout.fragment_instrument_overview

    /**
     * Looks up the first event with this txnId and redraws the list only when a loading flag is
     * actually cleared; an unknown id or an event that is not loading changes nothing.
     */
    fun clearLoadingEvent(txnId: Int) {
        val loadingEvent = adapter.events.find { it.txnId == txnId }
        if (loadingEvent?.isLoading() == true) {
            loadingEvent.setLoading(false)
            adapter.notifyDataSetChanged()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Shows the footer spinner before the account request starts; the presenter is passed as
        // the callback that receives the result.
        presenter.accountListener.footerView.visibility = View.VISIBLE
        presenter.accountInteractor.getAccount(presenter.accountKey, presenter, null)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // A failed cast is rethrown with a message that names the interface the host must
        // implement.
        try {
            listener = context as AccountListener
        } catch (e: ClassCastException) {
            throw ClassCastException(context.toString() + " must implement " + AccountListener::class.java.simpleName)
        }

        // arguments!! throws if the fragment was created without arguments; a missing key yields
        // null, which still goes into TimelineFragmentArgs.
        val accountKey = arguments!!.getString("arg_account_number")
        val injector = (context.applicationContext as AlvorioApplication).component.createWalkthroughInjector(TimelineFragmentArgs(this@TimelineFragment, accountKey))

        injector.inject(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The interactors are torn down before the cache is cleared; activity!! requires the
        // listener's fragment to still have an activity at this point.
        presenter.accountInteractor.onDestroy()
        presenter.timelineInteractor.unsubscribe()

        // Delete cached invoice files
        val invoicesDir = File(presenter.accountListener.activity!!.cacheDir, "invoices/")
        FileCleaner.delete(invoicesDir)
    }

    override fun onPause() {
        super.onPause()

        // Runs on every pause, after any addNotificationRead calls made while scrolling.
        readEventTracker.onMessage(arguments!!.getString("arg_account_number"))
    }

    override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
        adapter.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount)
        // Pages in more when the last item is visible, e.g. first 15 + visible 5 >= total 20; the
        // guards stop loads on an empty list, before the account has loaded, and while a load is
        // running.
        if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount && presenter.accountLoaded && !presenter.loading) {
            presenter.loadTimeline()
        }

        // Mark unread notification events as read once they become visible.
        visibilityTracker.evaluate { pos ->
            adapter.events[pos].let { event ->
                if ("notification_events" == event.type && !event.isRead) {
                    // Only unread events of type "notification_events" are reported; an event that
                    // stays visible may be evaluated on each scroll call.
                    readEventTracker.addNotificationRead(event.id)
                }
            }
        }
    }

    override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
        adapter.onScrollStateChanged(view, scrollState)
    }

    override fun onStart() {
        super.onStart()
        // Tracked on every start, so returning to the screen counts again.
        tracker.track("Timeline")
    }

    override fun onStop() {
        super.onStop()
        presenter.pdfDownloadInteractor.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The flag is set before the views exist, at the start of view setup.
        isViewCreated = true

        // Create footer view with the progress bar.
        footerView = LayoutInflater.from(activity).inflate(R.layout.view_loading_spinner, if (::listView.isInitialized) listView else null, false)

        // Initialise the timeline list.
        listView = view.findViewById(R.id.recycler_view)

        // Now the listView has been initialised we can build the change tracker.
        visibilityTracker = ListViewState(listView)

        // Inflated with listView as the parent for layout parameters but not attached, because the
        // list holds it as its pinned header.
        listView.setPinnedHeaderView(LayoutInflater.from(activity).inflate(R.layout.view_header_view, listView, false))
        listView.addFooterView(footerView)

        emptyView = view.findViewById(R.id.empty_view)
        actionButton = view.findViewById(R.id.btn_add_instrument)
        // Delegates to the listener held by the presenter, not to this fragment's openAddAccount.
        actionButton.setOnClickListener { presenter.accountListener.openAddAccount() }

        view.findViewById<View>(R.id.view_instrument_list).let {
            ViewCompat.setOnApplyWindowInsetsListener(it, BottomInsetListener(true))
        }

        // The spinner's indeterminate drawable is tinted with MULTIPLY, which scales its own
        // colours by blue_4.
        val drawable = footerView.findViewById<ProgressBar>(R.id.placeholder_loading).indeterminateDrawable

        drawable.setColorFilter(
                ColorCompat.getColor(view.context, R.color.blue_4),
                PorterDuff.Mode.MULTIPLY
        )
    }

    /** Shoppers add a payment instrument in the shop. */
    fun openAddAccount() {
        startActivity(android.content.Intent(activity, nz.co.alvorio.android.ui.shop.ShopActivity::class.java))
    }

    /**
     * onAttach requires the hosting context to implement this interface.
     */
    interface AccountListener {
        fun onAccountSelected(key: String)

        /** A downloaded invoice opens like a picked one. */
        fun onFileDownloaded(fileName: String) = onAccountSelected(fileName)
    }

}
