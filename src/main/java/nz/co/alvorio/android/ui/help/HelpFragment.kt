/*
 * Help screen fragment. onCreate builds a help-scoped component from the application's component
 * and injects the presenter and analytics tracker, so both are set before any later callback uses
 * them. onViewCreated sets up the recycler view as a vertical list with bottom inset handling and
 * then binds the presenter. onDestroyView tells the presenter the view is gone.
 */
package nz.co.alvorio.android.ui.help

import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import javax.inject.Inject
import nz.co.alvorio.android.R
import nz.co.alvorio.android.core.AlvorioApplication
import nz.co.alvorio.android.module.HelpModule
import nz.co.alvorio.android.presenter.HelpPresenter
import nz.co.alvorio.android.ui.BaseFragment
import nz.co.alvorio.android.util.BottomInsetListener
import analytics.AnalyticsTracker

open class HelpFragment: BaseFragment() {

    @Inject internal lateinit var presenter: HelpPresenter
    @Inject internal lateinit var analytics: AnalyticsTracker

    internal lateinit var recyclerView: RecyclerView

    final override fun getLayoutId(): Int = R.layout.fragment_help

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // activity!! throws if onCreate runs while the fragment is detached; the application
        // context must be a AlvorioApplication or the cast fails.
        val application = activity!!.applicationContext as AlvorioApplication
        val applicationComponent = application.component
        val moduleComponent = applicationComponent.helpComponent(HelpModule(this))
        moduleComponent.inject(this)
    }

    final override fun onDestroyView() {
        super.onDestroyView()
        presenter.onDestroyView()
    }

    final override fun onStart() {
        super.onStart()
        // Runs on every start, so coming back to this screen logs it again.
        analytics.trackScreen("Help")
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        isViewCreated = true
        recyclerView = view.findViewById(R.id.recycler_view) as RecyclerView
        recyclerView.layoutManager = LinearLayoutManager(activity)
        ViewCompat.setOnApplyWindowInsetsListener(recyclerView, BottomInsetListener(true))
        // Called only after recyclerView is assigned and configured, so presenter code that
        // reaches the list through this fragment finds it ready; reading the lateinit field any
        // earlier would throw.
        presenter.onBindView()
    }
}
