package analytics;

/**
 * Type with no members; its holders only keep it.
 */
public final class Analytics {
}
