/*
 * Holds the terms state and the two collaborators the pay view uses to render that state and
 * report taps. The sealed state type settles the message, whether it shows and whether it must be
 * accepted, so the view never combines the flags itself.
 */
package nz.co.alvorio.android.ui.widget.payment

import analytics.AnalyticsTracker

class AgreeTermsPresenter(val view: AgreeTermsView, val analyticsAgreeTerms: AnalyticsTracker) {

    sealed class PaymentState {
        abstract val message: String?
        abstract val isAcceptanceRequired: Boolean
        abstract val isComplianceVisible: Boolean

        object Hidden : PaymentState() {
            override val message = null
            override val isAcceptanceRequired = false
            override val isComplianceVisible = false
        }

        data class InfoOnly(
            override val message: String?
        ) : PaymentState() {
            override val isAcceptanceRequired = false
            override val isComplianceVisible = true
        }

        data class AcceptanceRequired(
            override val message: String?
        ) : PaymentState() {
            override val isAcceptanceRequired = true
            override val isComplianceVisible = true
        }
    }

    /**
     * Written by applyState; reading it before the first applyState call throws.
     */
    lateinit var state: PaymentState
}
