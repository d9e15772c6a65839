/*
 * Stores one reference at construction; get returns that same reference every time, null if built
 * with null.
 */
package nz.co.alvorio.android.module;

/**
 * Hands out the object it was built with.
 */
public final class FragmentTransactionHelper {
    public final Object target;

    public FragmentTransactionHelper(Object target) {
        this.target = target;
    }

    public Object get() {
        return target;
    }
}
