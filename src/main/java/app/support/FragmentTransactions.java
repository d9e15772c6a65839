package app.support;

/**
 * Handle the bucketed period caches are built with; it carries no state.
 */
public final class FragmentTransactions {
}
