/*
 * Walks a ViewGroup by index and reads the child count live on every hasNext.
 */
package nz.co.alvorio.android.util;

import android.view.View;
import android.view.ViewGroup;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterates over the direct children of a view group, in order; remove() takes the last returned
 * child out of the group.
 */
public final class ChildViewIterator implements Iterator<View> {
    private final ViewGroup group;
    /**
     * Index of the child that next() returns; starts at 0.
     */
    private int next;

    public ChildViewIterator(ViewGroup group) {
        this.group = group;
    }

    @Override
    public boolean hasNext() {
        return next < group.getChildCount();
    }

    @Override
    public View next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return group.getChildAt(next++);
    }

    @Override
    public void remove() {
        if (next == 0) {
            throw new IllegalStateException();
        }
        // Stepping back keeps the cursor on the child that slid into the gap. With children A, B
        // and C, next gives A, remove drops it, and next then gives B.
        group.removeViewAt(--next);
    }
}
