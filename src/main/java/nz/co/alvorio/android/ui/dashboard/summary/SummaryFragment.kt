/*
 * Home screen fragment that registers itself with HomeActivity on attach and gets its
 * SummaryPresenter from a subcomponent built with SummaryFragmentModule. Once its view exists it
 * binds a RecyclerHolder and gives the recycler a linear layout manager, and it clears that
 * binding in onDestroyView. Data is fetched or loaded and announcements checked in onStart, and
 * loading is cancelled in onStop.
 */
package nz.co.alvorio.android.ui.dashboard.summary

import app.alerts2.AppUpdateListener
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.RecyclerHolder
import components.ComponentHost
import components.DailyUsageView
import javax.inject.Inject
import nz.co.alvorio.android.R
import nz.co.alvorio.android.presenter.SummaryPresenter
import nz.co.alvorio.android.module.SummaryFragmentModule
import nz.co.alvorio.android.ui.BaseFragment
import nz.co.alvorio.android.ui.home.HomeActivity

class SummaryFragment : BaseFragment(), DailyUsageView, AppUpdateListener.AppUpdateView {

    @Inject
    lateinit var presenter: SummaryPresenter

    override fun getLayoutId(): Int = R.layout.fragment_summary

    var binding: RecyclerHolder? = null

    /**
     * Returns the same nullable binding, so callers must handle null after the view is destroyed.
     */
    fun getmBinding(): RecyclerHolder? = binding


    override fun onAttach(context: Context) {
        // Both casts throw ClassCastException if the fragment is attached to an activity that is
        // not a HomeActivity or a context that is not a ComponentHost.
        super.onAttach(context)
        (activity as HomeActivity).summaryFragment = this

        (context as ComponentHost).appComponent
            .plus(SummaryFragmentModule(this))
            .inject(this@SummaryFragment)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding makes showEmptyState a no-op once the view is gone.
        binding = null
    }

    override fun onStart() {
        super.onStart()
        presenter.fetchOrLoadData()
        presenter.trackAndCheckAnnouncements()
    }

    override fun onStop() {
        super.onStop()
        presenter.cancelLoadData()
    }

    /**
     * Does nothing while the binding is null, that is before onViewCreated or after onDestroyView.
     */
    fun showEmptyState() {
        binding?.also { binding ->
            binding.loadingBar.also {
                it.hide()
            }

            (binding.emptyState.value as View).visibility = View.VISIBLE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = RecyclerHolder.bind(view as RelativeLayout)
        // The binding was assigned on the line above, so it is non-null here.
        with(binding!!.recyclerView) {
            layoutManager = LinearLayoutManager(activity)
        }
    }

    override fun title(): String = "Home"

    override fun screenName(): String = "Home"

    override fun isBackEnabled(): Boolean = false

    /**
     * Both update callbacks are empty, so update events have no effect on this screen.
     */
    override fun onUpdateReady() {

    }

    override fun onUpdateLater() {

    }
}
