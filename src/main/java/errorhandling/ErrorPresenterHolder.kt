package errorhandling

/**
 * Gives the error dispatcher the presenter that shows errors on the current activity.
 */
class ErrorPresenterHolder(val presenter: ActivityErrorPresenter)
