package accountselector

import nz.co.alvorio.android.model.Customer
import nz.co.alvorio.android.model.Property

/**
 * Changes what the account selector shows.
 */
class AccountSelectorActions(val model: AccountSelectorModel) {
    fun updateSelection(customer: Customer?, property: Property?) {
        model.customer = customer
        model.selectedProperty = property
    }
}
