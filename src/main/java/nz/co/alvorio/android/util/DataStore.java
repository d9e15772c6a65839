package nz.co.alvorio.android.util;

/**
 * Where the repositories' caches would be stored; they are kept in memory, so it carries nothing.
 */
public final class DataStore {
}
