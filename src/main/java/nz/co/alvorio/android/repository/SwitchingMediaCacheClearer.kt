package nz.co.alvorio.android.repository

/**
 * Failure hook that forgets the repository's cached media so the next request fetches again.
 */
internal class SwitchingMediaCacheClearer(

    /** The switching repository owning this cache clearer */
    private val repository: SwitchingMediaRepository

) : (Any?) -> Any? {
    /**
     * The error value is ignored; only the reset of cachedMedia matters.
     */
    override fun invoke(@Suppress("UNUSED_PARAMETER") throwable: Any?): Any? =
        repository.run { cachedMedia = null }
}
