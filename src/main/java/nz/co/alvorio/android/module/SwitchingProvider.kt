/*
 * Dagger factory whose get() chooses what to build by kind: an AppUpdateManager from a Context for
 * kind 0, a MockProductService from a MockDataProvider for kind 1, and a LegalRepository for every
 * other kind. The secondary constructor swaps its two arguments and fixes kind at 2, and that last
 * case is the only one that reads moduleOrProvider.
 */
package nz.co.alvorio.android.module

import android.content.Context
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import dagger.internal.Factory
import javax.inject.Provider
import app.mock.MockDataProvider
import nz.co.alvorio.android.repository.LegalRepository
import nz.co.alvorio.android.services.CustomerService
import nz.co.alvorio.android.services.mock.MockProductService
import app.rx2.SchedulerProvider

class SwitchingProvider(
    val moduleOrProvider: Any?,
    val provider: Provider<*>,
    val kind: Int
) : Factory<Any?> {

    /**
     * The first argument becomes provider, which supplies the CustomerService, and the second
     * becomes moduleOrProvider, which supplies the SchedulerProvider.
     */
    constructor(provider: Provider<*>, moduleOrProvider: Provider<*>) : this(moduleOrProvider, provider, 2)

    override fun get(): Any? {
        // Kind 0
        if (kind == 0) {
            val context: Context = provider.get() as Context
            return AppUpdateManagerFactory.create(context)
        }

        // Kind 1
        if (kind == 1) {
            return MockProductService(provider.get() as MockDataProvider)
        }

        // Any other kind
        val legalInteractor: CustomerService = provider.get() as CustomerService
        // Here moduleOrProvider must be a Provider that yields a SchedulerProvider; kinds 0 and 1
        // never read it, so in those cases it can hold anything.
        val legalPresenter: SchedulerProvider = (moduleOrProvider as Provider<*>).get() as SchedulerProvider

        return LegalRepository(legalInteractor, legalPresenter)
    }
}
