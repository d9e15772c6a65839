/*
 * Reads a period from the fragment's arguments on attach and builds an injection subcomponent from
 * a holder carrying this fragment and that period, which injects the presenter and the analytics
 * tracker. It inflates a pager layout, gives the pager window-inset padding and then has the
 * presenter set the pager up. The presenter is registered in onStart and unregistered in onStop,
 * so it stays registered only while the fragment is started.
 */
package nz.co.alvorio.android.ui.dashboard.ministatements

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import javax.inject.Inject
import nz.co.alvorio.android.R
import nz.co.alvorio.android.core.AlvorioApplication
import nz.co.alvorio.android.module.PowerpacksUsedHolder
import nz.co.alvorio.android.presenter.PowerpacksUsedPresenter
import nz.co.alvorio.android.ui.widget.MultiViewPager
import nz.co.alvorio.android.util.PaddingInsetListener
import analytics.AnalyticsTracker

class PowerpacksUsedP4Fragment : Fragment() {
    @Inject
    lateinit var presenter: PowerpacksUsedPresenter
    @Inject
    lateinit var analytics: AnalyticsTracker

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The !! throws if the fragment was created without an arguments bundle, and getInt yields
        // 0 when the key is absent.
        val period: Int = arguments!!.getInt("arg_period")

        val appComponent = (context.applicationContext as AlvorioApplication).component
        appComponent.createPowerpacksUsedInjector(PowerpacksUsedHolder().also {
            it.fragment = this
            it.powerpackCount = period
        }).inject(this@PowerpacksUsedP4Fragment)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.multi_pager_layout, container, false)

    /**
     * Assigned in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var pager: MultiViewPager

    override fun onStart() {
        super.onStart()
        presenter.register()

        analytics.trackScreen("Powerpacks used")
    }

    override fun onStop() {
        super.onStop()
        presenter.unregister()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        pager = view.findViewById(R.id.pager)
        ViewCompat.setOnApplyWindowInsetsListener(pager, PaddingInsetListener(usePadding = true))

        // Runs only after the pager is assigned and its inset listener is attached.
        presenter.setupViewPager()
    }
}
