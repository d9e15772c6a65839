/*
 * Applies selector changes by writing the chosen customer and property into the shared model, and
 * puts a single property's name on the property line.
 */
package accountselector

import nz.co.alvorio.android.model.Customer
import nz.co.alvorio.android.model.Property

/**
 * Changes what the account selector shows.
 */
class AccountSelectorActions(val model: AccountSelectorModel) {
    /** Set from the selector's styled attribute: an account with several properties lists them. */
    var expanded = false

    /** The selector's property line, given by its injector. */
    lateinit var propertyView: AccountPropertyView

    fun showSingleProperty(properties: List<Property>) {
        // An empty list gives null, which clears the text.
        propertyView.showProperty(properties.firstOrNull())
    }

    fun updateSelection(customer: Customer?, property: Property?) {
        model.customer = customer
        model.selectedProperty = property
    }
}
