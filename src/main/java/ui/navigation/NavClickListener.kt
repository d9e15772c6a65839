/*
 * Routes a click by kind: NAV_CART toggles the owning ShopDrawerController's drawer, and any other
 * kind treats the owner as a MovingActivity and runs its submit flow. That flow hides the keyboard
 * and validates for mode ordinals 0 and 1. It then shows a confirmation, shows an unavailable
 * notice, or builds a message from the activity's details and sends it through the presenter's
 * interactor, with the presenter as the last argument.
 */
package ui.navigation

import android.view.View
import nz.co.alvorio.android.presenter.MovingPresenter
import nz.co.alvorio.android.ui.moving.MovingActivity
import nz.co.alvorio.android.util.AndroidUtils
import ui.navigation.ShopDrawerController.Companion.NAV_CART

/**
 * owner must match kind, being a ShopDrawerController for NAV_CART and a MovingActivity otherwise;
 * the unchecked casts in onClick throw ClassCastException on a mismatch.
 */
class NavClickListener(
    val owner: Any,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            NAV_CART -> (owner as ShopDrawerController).toggleDrawer()
            else -> {
                val activity = owner as MovingActivity
                val presenter = activity.presenter
                val view = presenter.view as MovingActivity
                AndroidUtils.hideSoftKeyboard(view)
                val mode = presenter.mode
                when (mode.ordinal) {
                    // For ordinal 0 only form validation gates the rest; a failure returns before
                    // any resource lookup or send.
                    0 -> if (!view.validateForm()) return
                    1 -> {
                        val formValid = view.validateForm()
                        val binding = view.binding
                        // When the move-out option is checked, the presenter checks the OUT date
                        // and the result is also pushed to the date field through setValid, so the
                        // field shows its state even if the form fails.
                        val moveOutValid = if (binding != null && binding.moveOutOption.isChecked()) {
                            val moveOutBinding = view.binding!!
                            val dateValid = view.presenter.isDateValid(MovingPresenter.Move.OUT)
                            moveOutBinding.moveOutDate.setValid(dateValid)
                            dateValid
                        } else {
                            false
                        }
                        // non-short-circuit so both checks run
                        if (!(formValid and moveOutValid)) return
                    }
                }
                val resources = presenter.resources
                // The two boolean resources are checked in order and the first true one wins; a
                // message is sent only when both are false.
                if (resources.getBoolean(2131034157)) {
                    view.showConfirmation(mode == MovingActivity.Mode.MOVING_PROPERTY)
                } else if (resources.getBoolean(2131034158)) {
                    view.showUnavailable()
                } else {
                    val interactor = presenter.interactor
                    when (mode.ordinal) {
                        0 -> {
                            // If formatting with the inserted string throws, the same resource is
                            // fetched without arguments and the details are still appended after a
                            // blank line.
                            val message = try {
                                view.getString(2131886368, view.getString(2131886263)) + "\n\n" + view.moveInDetails()
                            } catch (e: Exception) {
                                view.getString(2131886368) + "\n\n" + view.moveInDetails()
                            }
                            val messageBinding = view.binding
                            // The binding may be null; the request is still sent, just without
                            // showing progress.
                            if (messageBinding != null) {
                                messageBinding.progress.visibility = View.VISIBLE
                            }
                            interactor.sendQuestion(presenter.recipient, message, null, null, presenter)
                        }

                        1 -> {
                            val message = try {
                                view.getString(2131886369, view.getString(2131886263)) + "\n\n" + view.moveOutDetails()
                            } catch (e: Exception) {
                                view.getString(2131886369) + "\n\n" + view.moveOutDetails()
                            }
                            val messageBinding = view.binding
                            if (messageBinding != null) {
                                messageBinding.progress.visibility = View.VISIBLE
                            }
                            interactor.sendQuestion(presenter.recipient, message, null, null, presenter)
                        }
                    }
                }
            }
        }
    }
}
