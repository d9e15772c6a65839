/*
 * Drives the property picker through configure and cleanUp, which a fragment calls as a pair.
 * configure shows a loading dialog and fetches the customer, and either callback dismisses it. The
 * presenter is also the picker's change and account-switch listener; on a pick it updates the
 * session in the fragment's activity before telling the fragment.
 */
package propertyselection

import android.content.Intent
import app.alerts.PropertyAdapter
import nz.co.alvorio.android.interactor.GetCustomerInteractor
import nz.co.alvorio.android.model.Customer
import nz.co.alvorio.android.model.Property
import nz.co.alvorio.android.services.exception.AbstractServiceError
import nz.co.alvorio.android.ui.loading.LoadingDialog
import nz.co.alvorio.android.ui.meter.propertyselector.PropertySelectorFragment
import nz.co.alvorio.android.ui.widget.sidenavigation.SwitchAccountActivity

/**
 * Fills the property picker with the customer's active properties and hands a tapped one to the
 * fragment; a property of another account selects that account first, as home does.
 */
class PropertySelectorPresenter(
    private val fragment: PropertySelectorFragment,
    private val interactor: GetCustomerInteractor
) : GetCustomerInteractor.GetCustomerCallback, PropertyAdapter.PropertyChangeListener,
    PropertyAdapter.AccountSwitchListener {

    /**
     * Keeps the listener from being added twice when the customer is delivered more than once.
     */
    private var listening = false

    fun configure() {
        LoadingDialog.show(fragment.activity, false)
        interactor.fetchCustomer(this)
    }

    fun cleanUp() {
        // Stops the fetch before dismissing the loading dialog it started.
        interactor.unsubscribe()
        LoadingDialog.dismissIfShowing(fragment.activity)
    }

    /**
     * The picker selects its first entry when filled; the listener is added afterwards so only a
     * tap counts as the user's choice.
     */
    override fun onSuccess(customer: Customer) {
        LoadingDialog.dismissIfShowing(fragment.activity)
        fragment.propertySelector.setProperties(customer.allActiveProperties, customer, this, null, false)
        if (!listening) {
            listening = true
            fragment.propertySelector.addListener(this, false)
        }
    }

    override fun onError(throwable: Throwable) {
        LoadingDialog.dismissIfShowing(fragment.activity)
        fragment.baseActivity.reportError(AbstractServiceError.fromThrowable(throwable))
    }

    override fun onPropertySelected(consumerId: Int, property: Property?, fromClick: Boolean) {
        val session = fragment.baseActivity.appState
        // Only a property outside the selected account changes the session. The account holding
        // the consumer id is selected first, then the property, so a pick within the current
        // account leaves the session as it is.
        if (!session.selectedAccount.containsProperty(consumerId)) {
            session.setSelectedAccount(session.customer.findAccountWithConsumerId(consumerId))
            session.setSelectedProperty(property)
        }
        // The fragment hears of every pick, whether or not the account changed.
        fragment.onPropertySelected(consumerId)
    }

    /** The list's "Switch account" row opens the account chooser, as on the rates and daily usage screens. */
    override fun onSwitchAccountClicked() {
        fragment.startActivity(Intent(fragment.activity, SwitchAccountActivity::class.java))
    }
}
