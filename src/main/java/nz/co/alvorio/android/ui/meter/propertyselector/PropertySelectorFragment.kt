/*
 * Shows the property selector widget and passes a chosen consumer id on to the hosting activity.
 * onAttach casts the host to PropertySelectorListener. onCreate injects the presenter and the
 * other fields through a component extended with this fragment. The presenter is configured in
 * onStart and cleaned up in onStop, so it works only while the fragment is started.
 * onPropertySelected just forwards the id to the host.
 */
package nz.co.alvorio.android.ui.meter.propertyselector

import analytics.AnalyticsTracker
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import nz.co.alvorio.android.R
import nz.co.alvorio.android.module.BaseFragmentHolder2
import nz.co.alvorio.android.ui.BaseFragment
import nz.co.alvorio.android.ui.widget.propertyselector.PropertySelector
import nz.co.alvorio.android.util.BottomInsetListener
import propertyselection.PropertySelectorListener
import propertyselection.PropertySelectorPresenter

class PropertySelectorFragment : BaseFragment(), PropertySelectorListener {
    /**
     * Injected in onCreate. It is configured and cleaned up only between onStart and onStop.
     */
    lateinit var presenter: PropertySelectorPresenter
    lateinit var dataSource: AnalyticsTracker
    lateinit var listener: PropertySelectorListener
    /**
     * Assigned in onViewCreated, so reading it before the view exists throws for an uninitialized
     * lateinit.
     */
    lateinit var propertySelector: PropertySelector

    override fun getLayoutId(): Int = R.layout.fragment_property_selector

    override fun onPropertySelected(consumerId: Int) {
        listener.onPropertySelected(consumerId)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A host that does not implement the listener fails here at attach time with a message
            // naming the host, rather than later on the first selection.
            listener = context as PropertySelectorListener
        } catch (e: ClassCastException) {
            throw ClassCastException(
                context
                    .toString() + " must implement " + PropertySelectorListener::class.java.simpleName
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inject dependencies
        val component = alvorioApplication.component
        // Injection needs the fragment itself, wrapped in BaseFragmentHolder2. It runs after
        // attach and before onStart, where the presenter must already be set.
        component.plus(BaseFragmentHolder2(this)).inject(this)
    }

    override fun onStart() {
        super.onStart()
        presenter.configure()
    }

    override fun onStop() {
        super.onStop()
        presenter.cleanUp()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        isViewCreated = true
        propertySelector = view.findViewById(R.id.propertySelector)
        val listContainer: View = view.findViewById(R.id.propertySelectorContainer)
        // Bottom window insets go to the list container, matching the activity, which gives top
        // insets to the toolbar.
        ViewCompat.setOnApplyWindowInsetsListener(listContainer, BottomInsetListener(true))
    }
}
