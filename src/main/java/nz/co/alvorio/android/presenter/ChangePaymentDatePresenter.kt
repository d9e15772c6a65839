/*
 * Drives the payment-date picker. loadPaymentDates shows a spinner and asks for the dates,
 * onPaymentDates fills the list and marks the current date, and a tap sends the new date through
 * the update interactor. selectedIndex tracks the confirmed row, which each answer marks again,
 * and dateChanged records any success so onNavigateBack can report it. Loading failures go to the
 * activity's error reporting, while update failures show a retry dialog. cancelRequests
 * unsubscribes both interactors.
 */
package nz.co.alvorio.android.presenter

import analytics.AnalyticsTracker
import android.app.Activity
import android.app.AlertDialog
import android.view.View
import app.logging.CrashReporter
import java.util.Date
import nz.co.alvorio.android.R
import nz.co.alvorio.android.interactor.GetPaymentDatesInteractor
import nz.co.alvorio.android.interactor.UpdatePaymentDateInteractor
import nz.co.alvorio.android.model.PaymentDates
import nz.co.alvorio.android.services.exception.AbstractServiceError
import nz.co.alvorio.android.ui.changepayment.ChangePaymentClickListener
import nz.co.alvorio.android.ui.changepayment.ChangePaymentDateActivity
import nz.co.alvorio.android.ui.changepayment.DateItemState
import nz.co.alvorio.android.ui.contactus.ContactUsActivity

class ChangePaymentDatePresenter(
    private val activity: ChangePaymentDateActivity,
    paymentDatesInteractor: GetPaymentDatesInteractor,
    changeDateInteractor: UpdatePaymentDateInteractor,
    tracker: AnalyticsTracker,
    crashReporting: CrashReporter
) : GetPaymentDatesInteractor.PaymentDatesListener, UpdatePaymentDateInteractor.PaymentDateCallback {

    private val paymentDatesInteractor: GetPaymentDatesInteractor = paymentDatesInteractor
    private val changeDateInteractor: UpdatePaymentDateInteractor
    private val tracker: AnalyticsTracker
    private val crashReporting: CrashReporter
    /**
     * Empty until the first load, so every tap before then is ignored.
     */
    private var paymentDates: List<Date> = emptyList()
    /**
     * Index into paymentDates of the confirmed date. It is -1 before loading, or when that date is
     * not in the list.
     */
    private var selectedIndex = -1
    var dateChanged = false

    override fun onPaymentDates(paymentDates: PaymentDates) {
        val (currentDate, dates) = paymentDates
        this.paymentDates = dates
        // indexOf gives -1 when the current date is not among the choices.
        selectedIndex = this.paymentDates.indexOf(currentDate)
        activity.adapter.dates = this.paymentDates
        activity.updateDateItemState(selectedIndex, DateItemState.SELECTED)

        val binding = activity.binding
        if (binding != null) {
            binding.progressBar.visibility = View.GONE
            binding.recyclerView.visibility = View.VISIBLE
        }
    }

    override fun onError(error: Throwable) {
        // reset the selected date back to the old date
        activity.updateDateItemState(selectedIndex, DateItemState.SELECTED)

        AlertDialog.Builder(activity, R.style.AlvorioPrimaryButton_Dialog_Alert)
            .setTitle("Uh oh.")
            .setMessage("Something went wrong and we couldn't update your next payment date.")
            .setPositiveButton("Try again", ChangePaymentClickListener())
            .create().show()

        this.crashReporting.recordException(error)
        tracker.trackAction("Failed to change payment date", "Failed to change payment date")
    }

    fun cancelRequests() {
        // Each subscription is unsubscribed only while it is still active.
        if (!paymentDatesInteractor.subscription.isUnsubscribed) {
            paymentDatesInteractor.subscription.unsubscribe()
        }
        if (!changeDateInteractor.subscription.isUnsubscribed) {
            changeDateInteractor.subscription.unsubscribe()
        }
    }

    override fun onPaymentDatesError(error: Throwable) {
        activity.reportError(AbstractServiceError.fromThrowable(error))
    }

    override fun onPaymentDateUpdated(updatedPaymentDate: Date) {
        // The row is found from the date the server returns, not from the tapped position. A date
        // missing from the list sets selectedIndex to -1.
        selectedIndex = paymentDates.indexOf(updatedPaymentDate)
        dateChanged = true
        activity.updateDateItemState(selectedIndex, DateItemState.SELECTED)
        tracker.trackAction("Successfully changed payment date", "Successfully changed payment date")
    }

    /**
     * Shows the progress bar over the list and asks for the selectable dates; the answer arrives
     * in onPaymentDates.
     */
    fun loadPaymentDates() {
        val binding = activity.binding
        if (binding != null) {
            binding.progressBar.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.GONE
        }
        paymentDatesInteractor.execute(this)
    }

    /**
     * A tap on the date already confirmed does nothing; any other date is sent to the server while
     * its row shows the spinner. The answer arrives in onPaymentDateUpdated or onError.
     */
    fun onDateItemChanged(position: Int) {
        // Example: with three dates and selectedIndex 1, positions 1 and 3 return here, while
        // position 2 shows its spinner and is sent.
        if (position == selectedIndex || position !in paymentDates.indices) {
            return
        }
        tracker.trackAction("Tapped to change payment date", "Tapped to change payment date")
        activity.updateDateItemState(position, DateItemState.LOADING)
        changeDateInteractor.execute(this, paymentDates[position])
    }

    fun onContactUsLinkClicked() {
        tracker.trackAction("Tapped contact us from change payment date", "Tapped contact us from change payment date")
        activity.startActivity(ContactUsActivity.IntentFactory.createIntent(activity))
    }

    /**
     * Leaves the screen; a caller waiting for a result learns whether the date was changed.
     */
    fun onNavigateBack() {
        // RESULT_OK only after at least one successful update while this screen was open.
        activity.setResult(if (dateChanged) Activity.RESULT_OK else Activity.RESULT_CANCELED)
        activity.finish()
    }

    /**
     * Assigns the remaining constructor parameters to their fields.
     */
    init {
        this.changeDateInteractor = changeDateInteractor
        this.tracker = tracker
        this.crashReporting = crashReporting
    }
}
