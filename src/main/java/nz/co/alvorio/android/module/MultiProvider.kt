/*
 * A Dagger factory whose constructor decides what get() makes. Built from the module and a state
 * provider, it returns a new StateHolder. Built from two providers, it returns a new
 * SingleUseTokensRepository over the login service and scheduler. Nothing is cached, so each get()
 * builds a fresh object.
 */
package nz.co.alvorio.android.module

import com.google.crypto.tink.shaded.protobuf.c0_2
import dagger.internal.Factory
import javax.inject.Provider
import nz.co.alvorio.android.core.UserSession
import nz.co.alvorio.android.repository.SingleUseTokensRepository
import nz.co.alvorio.android.services.LoginService
import nz.co.alvorio.android.util.StateHolder
import app.rx2.SchedulerProvider

class MultiProvider : Factory<Any> {
    val kind: Int
    val provider: Provider<*>
    /**
     * Holds the module for kind 0 but the scheduler Provider for kind 1, so get() must cast it by
     * kind.
     */
    val dependency: Any

    constructor(module: c0_2, stateProvider: Provider<*>) {
        kind = 0
        dependency = module
        provider = stateProvider
    }

    constructor(loginService: Provider<*>, schedulerProvider: Provider<*>) {
        kind = 1
        provider = loginService
        dependency = schedulerProvider
    }

    override fun get(): Any {
        when (kind) {
            0 -> {
                // the state is required here even though StateHolder does not take it
                provider.get() as UserSession
                (dependency as c0_2).javaClass
                return StateHolder()
            }
            else -> {}
        }
        return SingleUseTokensRepository(
            provider.get() as LoginService,
            (dependency as Provider<*>).get() as SchedulerProvider
        )
    }
}
