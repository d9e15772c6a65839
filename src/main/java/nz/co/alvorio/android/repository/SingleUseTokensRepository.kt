/*
 * Fetches single-use tokens from the login service, running the request on the IO scheduler and
 * delivering mapped results on the UI scheduler.
 */
package nz.co.alvorio.android.repository

import nz.co.alvorio.android.services.LoginService
import nz.co.alvorio.android.services.dto.SingleUseTokens
import app.rx2.SchedulerProvider
import rx.Observable

class SingleUseTokensRepository(
    private val loginService: LoginService,
    private val schedulerProvider: SchedulerProvider
) {

    /**
     * SingleUseTokensMapper is given a lambda that reads the data property of each emitted
     * response.
     */
    fun createNetworkStream(): Observable<SingleUseTokens> =
            loginService.singleUseTokens("")
                    .subscribeOn(schedulerProvider.io())
                    .map(SingleUseTokensMapper { it.data })
                    .observeOn(schedulerProvider.ui())
}
