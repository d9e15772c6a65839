/*
 * Runs the asset load for a Single and emits the loaded WelcomeDto on success.
 */
package nz.co.alvorio.android.repository

import nz.co.alvorio.android.services.dto.WelcomeDto
import rx.Single
import rx.SingleSubscriber

/**
 * Loads the welcome message from the `vanilla_welcome.json` asset.
 */
class WelcomeAssetSubscriber(private val welcomeRepository: WelcomeRepository) : Single.OnSubscribe<WelcomeDto> {
    override fun call(subscriber: SingleSubscriber<in WelcomeDto>) {
        try {
            val welcome = welcomeRepository.loadFromAssetsHelper.load(WelcomeDto::class.java, "vanilla_welcome.json")
            subscriber.onSuccess(welcome)
        } catch (e: Exception) {
            subscriber.onError(e)
        }
    }
}
