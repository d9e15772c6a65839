/*
 * Drives a form for adding a property or moving from one, in the mode it was built with. load()
 * asks the customer interactor for the customer with this presenter as callback, and onSuccess
 * keeps the first active account's number and sets up the view for the mode. submit() takes the
 * mode's details from the view and sends them through the question interactor, which answers with
 * onComplete or onError. Both callbacks share one onError, so the submitting flag decides which
 * failure it reports. submit relies on a successful load, because accountNumber is only set in
 * onSuccess.
 */
package nz.co.alvorio.android.presenter

import analytics.AnalyticsTracker
import android.content.res.Resources
import nz.co.alvorio.android.app.R
import nz.co.alvorio.android.interactor.GetCustomerInteractor
import nz.co.alvorio.android.interactor.QuestionInteractor
import nz.co.alvorio.android.model.Customer
import nz.co.alvorio.android.ui.moving.MovingActivity
import org.threeten.bp.LocalDate
import views.MovingView

class MovingPresenter(
    val view: MovingView,
    val mode: MovingActivity.Mode,
    private val customerInteractor: GetCustomerInteractor,
    private val moveInteractor: QuestionInteractor,
    private val movingAnalytics: AnalyticsTracker,
    val resources: Resources
) : GetCustomerInteractor.GetCustomerCallback, QuestionInteractor.QuestionCallback {

    /**
     * Nothing in this class assigns either date; hasMoveDate and isDateValid only check them for
     * null.
     */
    var moveOutDate: LocalDate? = null
    var moveInDate: LocalDate? = null
    /**
     * Set only in onSuccess; it is the account sendQuestion is called with in submit.
     */
    private var accountNumber: String = ""

    /**
     * True while a submission is under way, so an error is told apart from a failed customer load.
     */
    private var submitting = false

    enum class Move {
        IN, OUT
    }

    /** The question interactor the form is sent with, and the account it is sent for. */
    val interactor: QuestionInteractor
        get() = moveInteractor

    val recipient: String
        get() = accountNumber

    /** A move date is valid once one has been picked. */
    fun isDateValid(move: Move) = hasMoveDate(move)

    /**
     * Loads the customer, whose account and properties the form needs.
     */
    fun load() {
        customerInteractor.fetchCustomer(this)
    }

    override fun onSuccess(customer: Customer) {
        // The first account with active properties is taken; an empty list throws here, before any
        // view setup.
        accountNumber = customer.accountsWithActiveProperties[0].accountNumber

        when (mode) {
            MovingActivity.Mode.ADDING_PROPERTY -> {
                movingAnalytics.trackEvent(
                    "Add another property started",
                    "Add another property started"
                )
                view.setUpAddingProperty()
                view.showContent()
            }

            MovingActivity.Mode.MOVING_PROPERTY -> {
                movingAnalytics.trackEvent(
                    "Move Property started",
                    "Move Property started"
                )
                view.setUpMovingProperty()
                view.showContent()
                // Only moving mode lists the customer's active properties, after the content is
                // shown.
                view.showActiveProperties(customer.allActiveProperties)
            }
        }
    }

    override fun onComplete() {
        // Cleared first, so a later error from the customer interactor goes to showCustomerError
        // again.
        submitting = false
        when (mode) {
            MovingActivity.Mode.ADDING_PROPERTY -> {
                movingAnalytics.trackEvent(
                    "Add another property submitted",
                    "Add another property submitted"
                )
                view.showSubmitSuccess(view.addingPropertySuccess())
            }

            MovingActivity.Mode.MOVING_PROPERTY -> {
                movingAnalytics.trackEvent(
                    "Move Property submitted",
                    "Move Property submitted"
                )
                view.showSubmitSuccess(view.movingPropertySuccess())
            }
        }

        view.hideLoading()
    }

    /**
     * Both callback interfaces declare onError, so the flag picks the handler: after submit() sets
     * it, a failed send calls onSubmitError; before any submit, an error means the customer did
     * not load.
     */
    override fun onError(error: Throwable) = if (submitting) onSubmitError(error) else view.showCustomerError()

    /**
     * OUT is today. IN is the configured minimum plus one day from today, so a configured 5 gives 6.
     */
    fun getMoveDate(move: Move) = LocalDate.now().run {
        when (move) {
            Move.IN -> plusDays(resources.getInteger(R.integer.moving_house_minimum_x_days_selected) + 1L)
            Move.OUT -> this
        }
    }

    fun hasMoveDate(move: Move) = when (move) {
        Move.IN -> moveInDate != null
        Move.OUT -> moveOutDate != null
    }

    fun updateChecklist() {
        // Reset first, so repeated calls start from an empty checklist whichever branch runs.
        view.resetChecklist()

        when (resources.getBoolean(R.bool.show_moving_houses_movers_checklist)) {
            // The flag passed to the view is true only in MOVING_PROPERTY mode.
            true -> view.showChecklist(mode == MovingActivity.Mode.MOVING_PROPERTY)
            false -> view.hideChecklist()
        }
    }

    fun onSubmitError(e: Throwable) {
        // Cleared so a later error is not taken as a submit failure.
        submitting = false
        view.hideLoading()
        view.showSubmitError()
    }

    fun submit() {
        when (mode) {
            MovingActivity.Mode.ADDING_PROPERTY -> {
                val details = view.addingPropertyDetails()
                view.showLoading()
                // Set before sendQuestion, so an onError delivered during or after the call is
                // routed to onSubmitError; the two branches differ only in which view method
                // supplies the details.
                submitting = true
                moveInteractor.sendQuestion(accountNumber, details, null, null, this)
            }

            MovingActivity.Mode.MOVING_PROPERTY -> {
                val details = view.movingPropertyDetails()
                view.showLoading()
                submitting = true
                moveInteractor.sendQuestion(accountNumber, details, null, null, this)
            }
        }
    }
}
