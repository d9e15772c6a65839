/*
 * A mutable, untyped field, so any object can be stored in it, and it starts out null.
 */
package scope;

/**
 * Holds the activity for its injection scope.
 */
public final class ActivityModule {
    public Object activity;
}
