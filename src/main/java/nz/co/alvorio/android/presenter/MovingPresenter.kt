package nz.co.alvorio.android.presenter

import analytics.AnalyticsTracker
import android.content.res.Resources
import nz.co.alvorio.android.app.R
import nz.co.alvorio.android.interactor.CustomerInteractor
import nz.co.alvorio.android.interactor.MovingInteractor
import nz.co.alvorio.android.model.Customer
import nz.co.alvorio.android.ui.moving.MovingActivity
import org.threeten.bp.LocalDate
import views.MovingView

/**
 * Drives one moving screen whose mode, adding or moving a property, is fixed for the presenter's
 * lifetime and picks the analytics events, view setup and submit details.
 */
class MovingPresenter(
    private val view: MovingView,
    private val mode: MovingActivity.Mode,
    private val customerInteractor: CustomerInteractor,
    private val moveInteractor: MovingInteractor,
    private val movingAnalytics: AnalyticsTracker,
    private val resources: Resources
) : CustomerInteractor.CustomerCallback, MovingInteractor.MovingCallback {

    var moveOutDate: LocalDate? = null
    var moveInDate: LocalDate? = null
    /**
     * Stays empty until onCustomerLoaded runs, so a submit made before then sends an empty account
     * number.
     */
    private var accountNumber: String = ""

    enum class Move {
        IN, OUT
    }

    override fun onCustomerLoaded(customer: Customer) {
        // Only the first account with active properties is used for every later submit.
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
                // Only the moving flow lists the customer's active properties; adding a property
                // does not.
                view.showActiveProperties(customer.allActiveProperties)
            }
        }
    }

    override fun onSubmit() {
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

        // Hides the spinner shown by submit only after the success view is shown; the error path
        // hides it in onSubmitError.
        view.hideLoading()
    }

    override fun onError(error: Throwable) = view.showCustomerError()

    /**
     * OUT is today. IN passes the configured minimum plus one to R, so a configured 5 becomes 6.
     */
    fun getMoveDate(move: Move) = LocalDate.now().run {
        when (move) {
            Move.IN -> R(resources.getInteger(R.integer.moving_house_minimum_x_days_selected) + 1L)
            Move.OUT -> this
        }
    }

    fun hasMoveDate(move: Move) = when (move) {
        Move.IN -> moveInDate != null
        Move.OUT -> moveOutDate != null
    }

    fun updateChecklist() {
        // The checklist is reset before it is shown or hidden, so each update starts from a clean
        // state.
        view.resetChecklist()

        when (resources.getBoolean(R.bool.show_moving_houses_movers_checklist)) {
            // When shown, the mover items are included only in the moving flow.
            true -> view.showChecklist(mode == MovingActivity.Mode.MOVING_PROPERTY)
            false -> view.hideChecklist()
        }
    }

    override fun onSubmitError(e: Throwable) {
        view.hideLoading()
        view.showSubmitError()
    }

    fun submit() {
        when (mode) {
            MovingActivity.Mode.ADDING_PROPERTY -> {
                // The details are read from the view before the spinner appears; both modes pass
                // null for the two trailing arguments.
                val details = view.addingPropertyDetails()
                view.showLoading()
                moveInteractor.submit(accountNumber, details, null, null, this)
            }

            MovingActivity.Mode.MOVING_PROPERTY -> {
                val details = view.movingPropertyDetails()
                view.showLoading()
                moveInteractor.submit(accountNumber, details, null, null, this)
            }
        }
    }
}
