/*
 * Error callback that drops the promotion repository's cached value by nulling promotionCache.
 */
package nz.co.alvorio.android.repository

private class PromotionErrorHandler(private val repository: PromotionRepository): (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        repository.promotionCache = null
    }
}
