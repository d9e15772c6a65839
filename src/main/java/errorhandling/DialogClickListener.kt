/*
 * Dialog button listener that casts its target by an integer type: type 0 treats the target as an
 * ActivityErrorPresenter, clears the application session and replaces the activity with the
 * credentials screen; any other type treats it as a ChoosePaymentsAmountFragment and applies its
 * presenter's chosen amount as a Double. A target of the wrong class makes the cast throw
 * ClassCastException.
 */
package errorhandling

import android.content.DialogInterface
import android.content.Intent
import nz.co.alvorio.android.ui.adjustpayments.ChoosePaymentsAmountFragment
import nz.co.alvorio.android.ui.register.EnterCredentialsActivity
import nz.co.alvorio.android.util.AndroidUtils

class DialogClickListener(val target: Any, val type: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int){
        target.run{
            // 0: clear the session and return to login; otherwise apply the chosen payment amount
            when (type) {
                0 -> {
                    (this as ActivityErrorPresenter).run {
                        application.clearSession()
                        with(activity) {
                            AndroidUtils.finishAndLaunch(this, Intent(this, EnterCredentialsActivity::class.java))
                        }
                    }
                }
                else ->
                    (this as ChoosePaymentsAmountFragment).run {
                        presenter.run {
                            val amount = chosenAmount
                            this.fragment.applyAmount(amount.toDouble())
                        }
                    }

            }
        }
    }
}
