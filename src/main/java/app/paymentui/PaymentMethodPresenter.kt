/*
 * Drives the payment method selection dialog. setData records the starting selection and whether
 * saving a default is on, and bind fills the list and checks one row. saveDefaultPaymentMethod
 * sends the chosen method to the customer service as the account's default. The dialog's click
 * listeners update selectedMethod and read it back. bind needs the dialog's activity; without a
 * binding it sets only the adapter.
 */
package app.paymentui

import analytics.AnalyticsTracker
import app.support.ResponseTransformer
import nz.co.alvorio.android.core.UserSession
import nz.co.alvorio.android.interactor.EmptyAction
import nz.co.alvorio.android.interactor.ErrorOrDelegateAction
import nz.co.alvorio.android.interactor.PlanInteractor
import nz.co.alvorio.android.model.PaymentMethod
import nz.co.alvorio.android.ui.loading.LoadingDialog
import nz.co.alvorio.android.ui.shop.PaymentMethodSelectionDialog
import payment.PaymentMethodDialogListener
import rxcallbacks.CallbackConsumer

class PaymentMethodPresenter(
    val dialog: PaymentMethodSelectionDialog,
    state: UserSession,
    paymentMethodAnalytics: AnalyticsTracker,
    val service: PlanInteractor
) {

    var selectedMethod: PaymentMethod? = null
    val session: UserSession = state
    val analytics: AnalyticsTracker = paymentMethodAnalytics
    /**
     * Stays true until setData changes it; both the hint logic and the save button read it.
     */
    var saveDefault: Boolean = true

    /** The dialog, under the name the error path reads. */
    val fragment: PaymentMethodSelectionDialog
        get() = dialog

    fun setData(selectedPaymentMethod: PaymentMethod?, selectPreferred: Boolean) {
        selectedMethod = selectedPaymentMethod
        saveDefault = selectPreferred
    }

    /**
     * Lists the account's payment methods in the dialog and checks the selected one, else the
     * preferred one.
     */
    fun bind() {
        val methods = session.selectedAccount.paymentMethods
        val adapter = PaymentMethodAdapter(dialog.requireActivity(), methods)
        dialog.adapter = adapter
        val binding = dialog.binding ?: return
        binding.listView.choiceMode = android.widget.ListView.CHOICE_MODE_SINGLE
        binding.listView.adapter = adapter
        // Example: with methods [A, B(preferred)] and a selected id that matches neither, the
        // first search gives -1, so B at position 1 is checked. If nothing matches and no method
        // is preferred, the position stays -1 and no row is checked.
        val position = methods.indexOfFirst { it.id == selectedMethod?.id }
            .takeIf { it >= 0 } ?: methods.indexOfFirst { it.isPreferred }
        if (position >= 0) {
            selectedMethod = methods[position]
            binding.listView.setItemChecked(position, true)
        }
        dialog.showPreferredHint(saveDefault && selectedMethod?.isPreferred == false)
    }

    fun saveDefaultPaymentMethod(paymentMethod: PaymentMethod?) {
        // A null method is rejected before the loading dialog is shown.
        if (paymentMethod == null) {
            throw IllegalArgumentException("Payment method selector with no payment method set.")
        }
        LoadingDialog.show(dialog.activity, false)
        val accountNumber = session.accountNumber
        val id = paymentMethod.id
        // A method with no type throws here.
        val paymentMethodType = paymentMethod.paymentMethodType!!
        val callback: Any = PaymentMethodDialogListener(this)
        val request = service.customerService.setDefaultPaymentMethod(accountNumber, id, paymentMethodType).compose(ResponseTransformer())
        val schedulers = service.schedulerProvider
        // The request runs on the io scheduler and delivers its results on the main thread.
        // Results and errors both go to a PaymentMethodDialogListener for this presenter, and the
        // subscription is kept on the service.
        service.subscription = request.subscribeOn(schedulers.io()).observeOn(schedulers.mainThread())
            .doOnNext(com.google.firebase.remoteconfig.internal.l_2(service, accountNumber))
            .subscribe(CallbackConsumer(callback), ErrorOrDelegateAction(callback, 0)::call, EmptyAction())
    }
}
