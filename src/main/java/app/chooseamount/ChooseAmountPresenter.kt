/*
 * Presenter that owns one ActionState for its lifetime; setQuantity writes into it, and
 * currentState returns that same object, not a copy.
 */
package app.chooseamount

import analytics.AnalyticsTracker
import app.results.ActionState

/** Keeps the chosen quantity of ChooseAmountFragment. */
class ChooseAmountPresenter(val analytics: AnalyticsTracker) {
    private val state = ActionState()

    fun currentState(): ActionState = state

    /** fromUser tells a tap from a quantity set by the screen itself; both are stored. */
    fun setQuantity(quantity: Int, fromUser: Boolean) {
        state.quantity = quantity
    }
}
