/*
 * Creates a ContactUsMessagePresenter from the fragment held in an ObjectHolder, together with the
 * session, question interactor, analytics tracker and crash reporter.
 */
package nz.co.alvorio.android.module

import analytics.AnalyticsTracker
import app.logging.CrashReporter
import nz.co.alvorio.android.core.UserSession
import nz.co.alvorio.android.interactor.QuestionInteractor
import nz.co.alvorio.android.ui.contactus.ContactUsMessageFragment
import nz.co.alvorio.android.ui.contactus.ContactUsMessagePresenter

class ContactUsMessagePresenterFactory {

    companion object {
        @JvmStatic
        fun createContactUsMessagePresenter(
            holder: ObjectHolder,
            state: UserSession,
            analytics: AnalyticsTracker,
            questionInteractor: QuestionInteractor,
            crashReporting: CrashReporter
        ): ContactUsMessagePresenter {
            // holder.value must be a ContactUsMessageFragment or the cast throws
            // ClassCastException; questionInteractor is passed before analytics, the reverse of
            // the parameter order.
            return ContactUsMessagePresenter(
                holder.value as ContactUsMessageFragment,
                state,
                questionInteractor,
                analytics,
                crashReporting
            )
        }
    }
}
