/*
 * Shows the selected property's logo and trading name with a change-property button, and runs the
 * customer fetch for as long as the hosting lifecycle is resumed. The init block inflates the
 * layout and looks up the three child views, failing at once if any is missing. It then wraps them
 * in a ProductDataCallback and injects the presenter through a component built from this view and
 * the logo and name views. onResume starts the fetch on presenter.interactor and sets up the
 * button, and onPause unsubscribes that interactor. The view only reacts to lifecycle events if it
 * is registered as an observer of some LifecycleOwner.
 */
package nz.co.alvorio.android.ui.propertyselector

import views.ViewFinder
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.ui.binding.ProductDataCallback
import javax.inject.Inject
import nz.co.alvorio.android.R
import nz.co.alvorio.android.core.AlvorioApplication
import nz.co.alvorio.android.module.PropertySelectorHolder
import nz.co.alvorio.android.presenter.PropertySelectorPresenter
import nz.co.alvorio.android.ui.home.HomeActivity
import nz.co.alvorio.android.ui.view.utilityview.UtilityIconView
import nz.co.alvorio.android.ui.view.utilityview.UtilityTextView
import nz.co.alvorio.android.ui.widget.overrides.Button
import nz.co.alvorio.android.ui.widget.overrides.LinearLayout
import app.propertyselector.SwitchAccountClickListener
import app.utils.findActivity

class PropertySelectorOverview(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs, 0), DefaultLifecycleObserver {

    /**
     * Set at the end of init by the property selector component, so onResume and onPause can use
     * its interactor as soon as the view is constructed.
     */
    @Inject
    internal lateinit var presenter: PropertySelectorPresenter

    private val binding: ProductDataCallback

    init {
        // The layout is inflated without being attached, then added as this layout's single child,
        // so the child lookups below search that root.
        val root = LayoutInflater.from(context).inflate(R.layout.view_property_selector, this, false)
        addView(root)
        val buttonView: View? = ViewFinder.findChildViewById(root, R.id.changePropertyButton)
        if (buttonView == null) {
            // A layout without this id fails here with the resource name in the message, rather
            // than later when the button is used.
            throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.changePropertyButton)}")
        }
        val button = buttonView as Button
        val logoView: View? = ViewFinder.findChildViewById(root, R.id.logo)
        if (logoView == null) {
            throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.logo)}")
        }
        val logo = logoView as UtilityIconView
        val tradingNameView: View? = ViewFinder.findChildViewById(root, R.id.tradingName)
        if (tradingNameView == null) {
            throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.tradingName)}")
        }
        val tradingName = tradingNameView as UtilityTextView
        // The binding keeps the three views for later lookups. The next statement injects the
        // presenter through a holder that receives this view plus the logo and trading-name views.
        binding = ProductDataCallback(button, logo, tradingName)
        (context.applicationContext as AlvorioApplication).component.propertySelectorComponent(PropertySelectorHolder(this, logo, tradingName)).inject(this)
    }

    override fun onStart(owner: LifecycleOwner) {
    }

    /**
     * Detaches the interactor from the presenter; it is attached again in onResume.
     */
    override fun onPause(owner: LifecycleOwner) {
        // Balances the fetchCustomer call made in onResume.
        presenter.interactor.unsubscribe()
    }

    override fun onStop(owner: LifecycleOwner) {
    }

    override fun onResume(owner: LifecycleOwner) {
        // The presenter itself is passed as the callback for the customer fetch.
        presenter.interactor.fetchCustomer(presenter)

        val homeActivity = findActivity()
        // The switch-account click listener is only installed when the view sits inside a
        // HomeActivity. In any other host, resuming leaves the button's listener as it was.
        if (homeActivity is HomeActivity) {
            (binding.dataProvider as Button).setOnClickListener(SwitchAccountClickListener(this, homeActivity))
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
    }

    override fun onDestroy(owner: LifecycleOwner) {
    }

    @JvmName("hide")
    fun hide() {
        // GONE also removes the view from layout, so it takes up no space.
        visibility = GONE
    }
}
