/*
 * Loads the welcome content and hands it to a WelcomePresenter. execute subscribes to
 * welcomeRepository.getWelcome with the presenter's onWelcome wrapped in a FunctionAdapter2 as the
 * item action and an ErrorHandler for errors, and the new subscription replaces the public field.
 */
package nz.co.alvorio.android.interactor

import nz.co.alvorio.android.model.TestableAnnotation
import nz.co.alvorio.android.model.Welcome
import nz.co.alvorio.android.presenter.WelcomePresenter
import nz.co.alvorio.android.repository.WelcomeRepository
import rx.Subscription
import rx.subscriptions.CompositeSubscription
import app.support.ErrorHandler

@TestableAnnotation
class GetWelcomeInteractor(private val welcomeRepository: WelcomeRepository) {

    var subscription: Subscription = CompositeSubscription()

    fun execute(presenter: WelcomePresenter) {
        subscription = welcomeRepository
            .getWelcome()
            .subscribe(
                FunctionAdapter2({ welcome -> presenter.onWelcome(welcome as Welcome) }),
                ErrorHandler()
            )
    }

    interface WelcomeCallback {
        fun onWelcome(welcome: Welcome)
    }
}
