package nz.co.alvorio.android.repository

import app.jalnetia.graph.Clearable
import nz.co.alvorio.android.model.LegalLink
import nz.co.alvorio.android.services.CustomerService
import nz.co.alvorio.android.services.dto.LegalDto
import rx.internal.operators.CachedObservable
import app.rx2.SchedulerProvider

/**
 * Caches the legal links stream until clear() runs or the reset action fires.
 */
class LegalRepository(
    private val customerService: CustomerService,
    private val schedulerProvider: SchedulerProvider
) : Clearable {

    private var legalLinksCache: x6.c_2<List<LegalLink>>? = null

    fun getLegalLinks(): x6.c_2<List<LegalLink>> {
        // Builds the stream only on first use; later callers share the same cached response.
        if (legalLinksCache == null) {
            // Get a cached observable from the api

            @Suppress("UNCHECKED_CAST")
            legalLinksCache = CachedObservable.o(
                customerService
                    .getLegalLinks()
                    .l(schedulerProvider.io())
                    .e(ListMapper { (it as LegalDto).data })
            )
                .f(schedulerProvider.mainThread()) as x6.c_2<List<LegalLink>>

            // Setup the cache reset action

            legalLinksCache = legalLinksCache!!
                .b(SubscriberAction { legalLinksCache = null })
        }
        // Not null here because the branch above fills it whenever it was null.
        return legalLinksCache!!
    }

    override fun clear() {
        legalLinksCache = null
    }
}
