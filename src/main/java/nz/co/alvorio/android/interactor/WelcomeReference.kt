/*
 * Adapts a welcome callback into a Kotlin function that forwards each Welcome to onWelcome.
 */
package nz.co.alvorio.android.interactor

import nz.co.alvorio.android.model.Welcome

class WelcomeReference(private val receiver: GetWelcomeInteractor.WelcomeCallback) :
    (Welcome) -> Unit {

    override fun invoke(welcome: Welcome) {
        receiver.onWelcome(welcome)
    }
}
