/*
 * Click handler whose type flag picks the screen. Type 0 treats the fragment as the update alert
 * and snoozes update prompts for thirty days. Any other type treats it as the adjust-payments
 * screen, hides its confirm controls and help view, and notifies the fragment's listener that
 * adjustments are ready.
 */
package app.alerts2

import android.view.View
import androidx.fragment.app.Fragment
import nz.co.alvorio.android.ui.alerts.UpdateAvailableAlertFragment
import nz.co.alvorio.android.ui.paymentoptions.adjustpayments.AdjustPaymentsFragment
import org.threeten.bp.LocalDateTime

class SnoozeOrChangeAmountClickListener(val fragment : Fragment, val type: Int) : View.OnClickListener {

    override fun onClick(v: View?) {

        when(type) {

            0 -> {
                (fragment as UpdateAvailableAlertFragment).presenter.run {

                    analytics.trackEvent("Tapped to snooze app updates")

                    // The snooze end is computed from local time, so a tap at noon is saved as
                    // noon thirty days later.
                    val until: LocalDateTime = LocalDateTime.now().plusDays(30L)
                    // The end time is stored before the view is dismissed.
                    updateInfoRepository.saveSnoozeUntil(until)
                    view.dismiss()
                }
            }

            else -> {
                (fragment as AdjustPaymentsFragment).presenter.run {
                    changePaymentAmountAnalytics.trackEvent("Choose a different payment amount button tapped")
                    fragment.apply {
                        // binding, helpView and listener may each be null; any that are absent are
                        // skipped, and the rest still run.
                        binding?.apply {
                            listHolder.apply {
                                confirmButton.visibility = View.GONE
                                autopayChangeNotice.visibility = View.GONE
                            }
                        }
                        helpView?.visibility = View.GONE
                        listener?.onAdjustPaymentsReady(fragment)
                    }
                }
            }

        }

    }

}
