package support;

/**
 * Names how a period cache would be written to its file; the caches are kept in memory only, so
 * it carries nothing.
 */
public final class CacheSerializer {
}
