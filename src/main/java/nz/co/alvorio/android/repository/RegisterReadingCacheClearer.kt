/*
 * Implements Repository so that clearing it empties the keyed cache of register reading lists.
 */
package nz.co.alvorio.android.repository

import repositories.Repository
import nz.co.alvorio.android.core.UserSession
import nz.co.alvorio.android.model.RegisterReading
import nz.co.alvorio.android.services.CustomerService
import nz.co.alvorio.android.util.KeyedCache
import app.rx2.SchedulerProvider

class RegisterReadingCacheClearer(
    private val schedulerProvider: SchedulerProvider,
    state: UserSession,
    private val customerService: CustomerService,
    private val registerReadingsCache: KeyedCache<String, List<RegisterReading>>
) : Repository {

    /**
     * Delegates to the injected cache instance, so any other holder of that same instance sees it
     * cleared too.
     */
    override fun clear() = registerReadingsCache.clear()

}
