/*
 * Plain holder that the selector actions write into; both fields stay null until a selection is
 * made.
 */
package accountselector

import nz.co.alvorio.android.model.Customer
import nz.co.alvorio.android.model.Property

/**
 * What the account selector shows: the customer and the property chosen.
 */
class AccountSelectorModel {
    var customer: Customer? = null
    var selectedProperty: Property? = null
}
