/*
 * Decides whether the property selector is shown from the customer lookup result. With more than
 * one active property it is made visible, and the binder and selection tracker are given the
 * session's selected property. With fewer properties, or after a failed lookup, it is hidden.
 */
package nz.co.alvorio.android.presenter

import android.view.View
import app.ui.binding.UtilityBinder
import nz.co.alvorio.android.core.UserSession
import nz.co.alvorio.android.interactor.GetCustomerInteractor
import nz.co.alvorio.android.model.Customer
import nz.co.alvorio.android.model.Property
import nz.co.alvorio.android.ui.propertyselector.PropertySelectorOverview
import accountselector.AccountSelectorActions
import analytics.AnalyticsTracker
import java.util.LinkedList

public class PropertySelectorPresenter(
    private val overview: PropertySelectorOverview,
    private val applicationState: UserSession,
    val interactor: GetCustomerInteractor,
    private val propertySetter: UtilityBinder,
    private val selectionTracker: AccountSelectorActions,
    val analytics: AnalyticsTracker,
) : GetCustomerInteractor.GetCustomerCallback {
    // - Public API ----------------------------------------------------------------------------------------------------
    public override fun onSuccess(customer: Customer) {
        val properties = customer.allActiveProperties
        // One active property or none leaves nothing to choose, so the selector is shown only for
        // two or more.
        if (properties.size > 1) {
            overview.setVisibility(View.VISIBLE)
            val selected = applicationState.selectedProperty
            // The binder takes a list, so the session's one selected property is wrapped in a
            // single-item list.
            val selection = LinkedList<Property>()
            selection.add(selected)
            propertySetter.applyUtilityTypes(customer, selection)
            selectionTracker.updateSelection(customer, applicationState.selectedProperty)
        } else {
            overview.hide()
        }
    }

    override fun onError(error: Throwable) {
        overview.hide()
    }
}
