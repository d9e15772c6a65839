/*
 * Declares only clear, which takes no arguments and returns nothing.
 */
package repositories;

/**
 * A repository that caches what it loads; clear drops the cache so the next request loads again.
 */
public interface Repository extends app.jalnetia.graph.Clearable {
    void clear();
}
