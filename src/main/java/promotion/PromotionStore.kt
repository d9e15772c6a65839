/*
 * The two mark methods record what was seen, and shouldShowSnackbar reads back whether to show the
 * snackbar.
 */
package promotion

/**
 * Remembers what the user has seen of the refer-a-friend promotion.
 */
interface PromotionStore {
    fun markSnackbarSeen()

    fun storePromotionId()

    fun shouldShowSnackbar(): Boolean
}
