package nz.co.alvorio.android.repository

import nz.co.alvorio.android.services.LoginService
import nz.co.alvorio.android.services.dto.SingleUseTokens
import app.rx2.SchedulerProvider
import x6.c_2

class SingleUseTokensRepository(
    private val loginService: LoginService,
    private val schedulerProvider: SchedulerProvider
) {

    /**
     * Subscribes on the io scheduler and delivers on the ui scheduler, so callers must observe on
     * the main thread.
     */
    fun createNetworkStream(): c_2<SingleUseTokens> =
            loginService.singleUseTokens("")
                    .l(schedulerProvider.io())
                    .e(SingleUseTokensMapper { it.data })
                    .f(schedulerProvider.ui())
}
