/*
 * Click handler whose type flag picks the screen. Type 0 logs an update tap, starts the app update
 * download and dismisses the alert. Any other type finishes the activity that hosts the
 * adjust-payments presenter's fragment.
 */
package app.alerts2

import android.view.View
import androidx.fragment.app.Fragment
import nz.co.alvorio.android.ui.alerts.UpdateAvailableAlertFragment
import nz.co.alvorio.android.ui.paymentoptions.adjustpayments.AdjustPaymentsFragment

class UpdateAndFinishClickListener(val fragment : Fragment, val type: Int) : View.OnClickListener {

    override fun onClick(v: View?) {

        when(type) {

            0 -> {
                (fragment as UpdateAvailableAlertFragment).presenter.run {
                    analytics.trackEvent("Tapped to update to latest app store version")
                    updateDownloader.downloadAppUpdate()
                    view.dismiss()
                }
            }

            else -> {
                (fragment as AdjustPaymentsFragment).run {
                    // activity is null when that fragment is not attached, and then nothing is
                    // finished.
                    presenter.fragment.activity?.finish()
                }
            }

        }

    }

}
