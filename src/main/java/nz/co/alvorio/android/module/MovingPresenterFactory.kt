/*
 * Creates a MovingPresenter from the activity and mode stored in a MovingActivityModeHolder,
 * together with the caller's interactors and analytics tracker.
 */
package nz.co.alvorio.android.module

import analytics.AnalyticsTracker
import android.content.Context
import nz.co.alvorio.android.interactor.GetCustomerInteractor
import nz.co.alvorio.android.interactor.QuestionInteractor
import nz.co.alvorio.android.presenter.MovingPresenter

class MovingPresenterFactory() {

    companion object {
        @JvmStatic
        fun createMovingPresenter(
            holder: MovingActivityModeHolder,
            getCustomerInteractor: GetCustomerInteractor,
            questionInteractor: QuestionInteractor,
            movingAnalytics: AnalyticsTracker,
            context: Context
        ): MovingPresenter {
            // Only the Context's resources are passed on, read when the presenter is created; the
            // activity and mode come straight from the holder without casts.
            return MovingPresenter(
                holder.activity,
                holder.mode,
                getCustomerInteractor,
                questionInteractor,
                movingAnalytics,
                context.resources
            )
        }
    }
}
