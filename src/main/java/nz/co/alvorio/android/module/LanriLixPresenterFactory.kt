/*
 * Creates a LanriLixPresenter for the LanriLix payment-option screen, passing the fragment from an
 * ObservableHolder followed by the caller's dependencies in the order they arrive.
 */
package nz.co.alvorio.android.module

import analytics.AnalyticsTracker
import android.content.res.Resources
import app.ui.binding.ObservableHolder
import nz.co.alvorio.android.core.UserSession
import nz.co.alvorio.android.interactor.GetAccountInteractor
import nz.co.alvorio.android.interactor.GetTransactionStatusInteractor
import nz.co.alvorio.android.interactor.LanriLixInteractor
import nz.co.alvorio.android.ui.paymentoptions.lanrilix.LanriLixFragment
import nz.co.alvorio.android.ui.paymentoptions.lanrilix.LanriLixPresenter

class LanriLixPresenterFactory {

    companion object {
        /**
         * JvmStatic lets Java code call this companion method as a static method of the class;
         * each call builds a new presenter.
         */
        @JvmStatic
        fun createLanriLixPresenter(
            holder: ObservableHolder,
            state: UserSession,
            analyticsLanriLixAmount: AnalyticsTracker,
            interactor: LanriLixInteractor,
            transactionStatusInteractor: GetTransactionStatusInteractor,
            getAccountInteractor: GetAccountInteractor,
            resources: Resources
        ): LanriLixPresenter {
            // The holder's value is cast to LanriLixFragment; any other type throws
            // ClassCastException when the presenter is created.
            return LanriLixPresenter(
                holder.value as LanriLixFragment, state, analyticsLanriLixAmount, interactor, transactionStatusInteractor, getAccountInteractor, resources
            )
        }
    }
}
