/*
 * Drops the repository's cached legal links whenever it receives any throwable.
 */
package nz.co.alvorio.android.repository

internal class LegalCacheReset(private val repository: LegalRepository) : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        repository.legalLinksCache = null
    }
}
