/*
 * Exposes the amount owing on the selected account, derived from its balance, next to the
 * fragment, resources and analytics tracker it holds for that screen.
 */
package bellalia

import android.content.res.Resources
import nz.co.alvorio.android.core.UserSession
import nz.co.alvorio.android.model.TestableAnnotation
import nz.co.alvorio.android.ui.paymentoptions.bellalia.BellaLiaFragment
import analytics.AnalyticsTracker

@TestableAnnotation
class BellaLiaPresenter(
    val fragment: BellaLiaFragment,
    val state: UserSession,
    val resources: Resources,
    val analytics: AnalyticsTracker
) {

    // Only a negative balance is owed; a positive balance counts as nothing owing
    val amountOwing: Double
        get() {
            var amountOwing = state.selectedAccount.balance
            // A balance of -42.5 is kept and returned as 42.5, while a balance of 10.0 becomes
            // 0.0.
            if (amountOwing > 0.0) amountOwing = 0.0
            return Math.abs(amountOwing)
        }
}
