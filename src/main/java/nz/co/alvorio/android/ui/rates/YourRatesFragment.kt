/*
 * Shows the Your Rates screen, with a property selector and three rate panels. The fragment is
 * injected with its presenter in onAttach and binds its views in onViewCreated. onStart shows the
 * loading view, attaches the property and refresh interactors, and subscribes the mapped rates
 * load to a property list subscriber. onStop undoes all of this: it detaches both interactors and
 * unsubscribes the rates, consumer rates and customer subscriptions.
 */
package nz.co.alvorio.android.ui.rates

import analytics.AnalyticsTracker
import android.content.Context
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ProgressBar
import androidx.core.view.ViewCompat
import compat.ColorCompat
import injection.YourRatesModule
import javax.inject.Inject
import nz.co.alvorio.android.R
import nz.co.alvorio.android.core.AlvorioApplication
import nz.co.alvorio.android.interactor.ActivePropertiesFunction
import nz.co.alvorio.android.interactor.MappingAdapter
import nz.co.alvorio.android.interactor.PropertyListSubscriber
import nz.co.alvorio.android.presenter.YourRatesPresenter
import nz.co.alvorio.android.ui.BaseFragment
import nz.co.alvorio.android.ui.widget.overrides.TextView
import nz.co.alvorio.android.ui.widget.propertyselector.PropertySelectedField
import nz.co.alvorio.android.ui.widget.propertyselector.PropertySelector
import nz.co.alvorio.android.util.BottomInsetListener
import annotation.callbacks.RatesView
import rx.subscriptions.CompositeSubscription

class YourRatesFragment : BaseFragment() {

    @Inject
    lateinit var tracker: AnalyticsTracker

    @Inject
    lateinit var presenter: YourRatesPresenter

    /**
     * These views are assigned in onViewCreated. Reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var panelOne: RatesView
    lateinit var panelTwo: RatesView
    lateinit var panelThree: RatesView
    lateinit var propertyField: PropertySelectedField
    lateinit var propertySelector: PropertySelector
    lateinit var loadingView: View

    /** The loading view, under the name the property list's error path uses. */
    val progressBar: View
        get() = loadingView

    lateinit var infoText: TextView

    lateinit var disclaimerText: TextView

    override fun getLayoutId(): Int {
        // The boolean resource decides, per device configuration, whether the tablet or phone
        // layout is inflated. Both layouts must contain every id looked up in onViewCreated.
        val tabletModeEnabled = resources.getBoolean(R.bool.tablet_mode_enabled)
        return if (tabletModeEnabled) R.layout.fragment_tablet_your_rates else R.layout.fragment_your_rates
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        isViewCreated = true
        val progress: ProgressBar = view.findViewById(R.id.progress)
        progress.indeterminateDrawable
                .setColorFilter(ColorCompat.getColor(view.context, R.color.white), PorterDuff.Mode.MULTIPLY)
        propertyField = view.findViewById(R.id.propertyField)
        propertySelector = view.findViewById(R.id.propertySelector)
        // The selector is given to the field only after both views have been found.
        propertyField.setPropertySelector(propertySelector)
        loadingView = view.findViewById(R.id.loading_view)
        disclaimerText = view.findViewById(R.id.disclaimer_text)
        // LinkMovementMethod makes links in the disclaimer text respond to taps.
        disclaimerText.movementMethod = LinkMovementMethod.getInstance()
        infoText = view.findViewById(R.id.your_rates_information_text)
        panelOne = view.findViewById(R.id.your_rates_panel_1)
        panelTwo = view.findViewById(R.id.your_rates_panel_2)
        panelThree = view.findViewById(R.id.your_rates_panel_3)
        val bottomSpace = view.findViewById<View>(R.id.bottom_space)
        // The bottom spacer receives the window insets through a BottomInsetListener.
        ViewCompat.setOnApplyWindowInsetsListener(bottomSpace, BottomInsetListener(true))
    }

    override fun onAttach(context: Context) {
        // Injection here runs before onStart, so tracker and presenter are set by the time onStart
        // uses them.
        super.onAttach(context)
        (context.applicationContext as AlvorioApplication).component.yourRatesComponent(YourRatesModule(this)).inject(this)
    }

    override fun onStart() {
        super.onStart()
        tracker.trackScreen("Your Rates")
        // The loading view is reached through presenter.view and made visible before any load
        // begins. This relies on onViewCreated having already assigned it.
        presenter.view.loadingView.visibility = View.VISIBLE
        presenter.propertyInteractor.attach(presenter)
        val ratesInteractor = presenter.ratesInteractor
        // The rates source's load result passes through MappingAdapter with the interactor's
        // mapper and 0, then through ActivePropertiesFunction, and finally reaches a
        // PropertyListSubscriber that reports to the presenter.
        val rates = ratesInteractor.ratesSource.load()
        val properties = rates.map(MappingAdapter(ratesInteractor.mapper, 0))
                .map(ActivePropertiesFunction())
                .subscribe(PropertyListSubscriber(presenter))
        // The refresh interactor is attached after the property list subscription has been
        // created.
        presenter.refreshInteractor.attach(presenter)
        // attach keeps the account load in the same field, so both loads are kept there for onStop.
        ratesInteractor.subscription = CompositeSubscription(properties, ratesInteractor.subscription)
    }

    override fun onStop() {
        super.onStop()
        // Teardown mirrors onStart: the property and refresh interactors are detached, and because
        // the rates subscription is the composite built in onStart, unsubscribing it ends both
        // loads it holds.
        presenter.propertyInteractor.detach()
        val ratesInteractor = presenter.ratesInteractor
        // Each subscription is only unsubscribed while it is still live.
        if (!ratesInteractor.subscription.isUnsubscribed) {
            ratesInteractor.subscription.unsubscribe()
        }
        presenter.refreshInteractor.detach()
        // The consumer rates and customer subscriptions are not started in this fragment's
        // onStart, but they are still stopped here.
        val consumerRatesInteractor = presenter.consumerRatesInteractor
        if (!consumerRatesInteractor.subscription.isUnsubscribed) {
            consumerRatesInteractor.subscription.unsubscribe()
        }
        val customerInteractor = presenter.customerInteractor
        if (!customerInteractor.subscription.isUnsubscribed) {
            customerInteractor.subscription.unsubscribe()
        }
    }
}
