/*
 * Plain field holder; the fragment is untyped, so readers cast it.
 */
package fragments;

/**
 * Holds the fragment for its injection scope; the caller sets it before injecting.
 */
public final class FragmentModule {
    public Object fragment;
}
