/*
 * Routes clicks from several unrelated screens through one listener. The constructor fixes a
 * target object and an action number, and onClick casts the target to the type that action
 * expects, then calls into that screen's presenter or views. Action 0 reloads the device list, 1
 * adds one to the cart quantity and logs it, 2 switches into demo mode and opens home, 3 shows a
 * dialog from the PIN screen, and every other number opens the payment-method picker for top-up. A
 * target of the wrong type for its action ends in a ClassCastException when clicked.
 */
package app.devices

import app.chooseamount.ChooseAmountFragment
import app.login.PinDialogListener
import lanrilix.ClosedTopUpListener
import nz.co.alvorio.android.model.analytics.AnalyticsParameter
import nz.co.alvorio.android.model.analytics.AnalyticsParameterKey
import nz.co.alvorio.android.ui.login.EnterPinActivity
import nz.co.alvorio.android.ui.paymentoptions.lanrilix.LanriLixFragment
import nz.co.alvorio.android.ui.register.IntroFragment
import nz.co.alvorio.android.ui.settings.mydevices.MyDevicesActivity
import nz.co.alvorio.android.ui.home.HomeActivity
import nz.co.alvorio.android.ui.shop.PaymentMethodSelectionDialog
import nz.co.alvorio.android.util.DialogUtils

// The action number picks which of the shared click handlers runs for the target
class ClickListenerAdapter: android.view.View.OnClickListener {
    /**
     * Values 0 to 3 pick a branch; any other value falls through to the top-up payment branch,
     * which needs a LanriLixFragment target.
     */
    val action: Int
    /**
     * Held untyped, and each branch of onClick casts it, so the object given here must match the
     * action number.
     */
    val target: Any
    constructor(obj: Any, i: Int) {
        this.action = i
        this.target = obj
    }

    override fun onClick(view: android.view.View?) {
        val target = this.target
        when (this.action) {
            0 -> {
                val presenter = (target as MyDevicesActivity).myDevicesPresenter
                // Runs the device-load interactor with the presenter itself as its argument.
                presenter.loadDevicesInteractor.execute(presenter)
                return
            }
            1 -> {
                val chooseAmountPresenter = (target as ChooseAmountFragment).chooseAmountPresenter
                // Asks for one more than the current quantity; a quantity of 2 becomes a request
                // for 3.
                chooseAmountPresenter.setQuantity(chooseAmountPresenter.currentState().quantity + 1, true)
                val element = AnalyticsParameterKey.NUMBER_IN_CART
                // Read again after setQuantity, so the logged number is whatever the presenter
                // holds after the change, not the value passed in.
                val numberInCart = chooseAmountPresenter.currentState().quantity
                chooseAmountPresenter.analytics.trackEventWithParameters("Plus button tapped", AnalyticsParameter( element, numberInCart.toString()))
                return
            }
            2 -> {
                val introFragment = (target as IntroFragment)
                introFragment.analyticsDemoMode.logEvent("Demo the app button tapped", "Demo the app button tapped")
                val presenter = (introFragment).presenter
                val introView = presenter.view as IntroFragment
                // Demo mode is set on the session before the first-use date is stored and before
                // home is started.
                introView.getSession().setDemoMode(true)
                val sharedPreferences = introView.sharedPreferences
                // Remember when demo mode was first used
                if (!sharedPreferences.contains("dateDemoModeFirstUsed")) {
                    sharedPreferences.edit().putLong("dateDemoModeFirstUsed", System.currentTimeMillis()).apply()
                }
                introView.startActivity(HomeActivity.createIntent(introView.requireActivity()))
                return
            }
            3 -> {
                val activity = (target as EnterPinActivity).presenter.activity
                DialogUtils.showDialog(activity, 2131231100, 0, 2131886591, 2131886592, 2131886280, PinDialogListener(activity))
                return
            }
            else -> {}
        }
        // Reached only when no branch above returned, that is for any action outside 0 to 3.
        val lanriLixFragment = (target as LanriLixFragment)
        val presenter = (lanriLixFragment).presenter
        presenter.analytics.trackEvent("Initiated payment method change from top up payment")
        val fragment = presenter.fragment
        val dialog = PaymentMethodSelectionDialog()
        dialog.selectPreferred = true
        val closedTopUpListener = ClosedTopUpListener(fragment)
        dialog.closedTopUpListener = closedTopUpListener
        dialog.listener = fragment
        val currentPaymentMethod = (fragment).presenter.selectedPaymentMethod
        // The current method is preselected in the dialog only when one is set; otherwise the
        // dialog keeps its own value.
        if (currentPaymentMethod != null) {
            dialog.selectedPaymentMethod = currentPaymentMethod
        }
        (dialog).show((fragment).activity)
        // Stored on the fragment after show, so the fragment keeps a reference to the open dialog.
        fragment.paymentMethodDialog = dialog
    }
}
