/*
 * On tap, tracks the button and shows a confirm dialog. The title joins the prefix string, the
 * chosen amount formatted as whole currency and the suffix string, separated by spaces. OK goes to
 * a DialogClickListener on the host fragment with code 1, and Cancel has no listener, so it only
 * closes the dialog.
 */
package app.payments

import android.view.View
import androidx.fragment.app.Fragment
import errorhandling.DialogClickListener
import nz.co.alvorio.android.R
import nz.co.alvorio.android.core.MoneyFormats
import nz.co.alvorio.android.ui.adjustpayments.ChoosePaymentsAmountFragment
import nz.co.alvorio.android.util.DialogUtils

class ConfirmPaymentsClickListener(val fragment: ChoosePaymentsAmountFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        val presenter = fragment.presenter
        presenter.analytics.track("Change payments button tapped")
        // Example: prefix P, amount A and suffix S give the title "P A S". The amount is whatever
        // the slider last stored.
        val message = buildString {
            append(presenter.adjustmentStrings.customConfirmTitlePrefix)
            append(" ")
            append(MoneyFormats.DECIMAL_CURRENCY_WHOLE.format(presenter.chosenAmount))
            append(" ")
            append(presenter.adjustmentStrings.customConfirmTitleSuffix)
        }
        val body = presenter.adjustmentStrings.customConfirmBody
        val hostFragment: Fragment = presenter.fragment

        DialogUtils.AlertDialogBuilder(hostFragment.activity).setTitle(message).setMessage(body)
            .setPositiveButton(R.string.dialog_ok, DialogClickListener(hostFragment, 1))
            .setNegativeButton(R.string.dialog_cancel, null).create().show()
    }
}
