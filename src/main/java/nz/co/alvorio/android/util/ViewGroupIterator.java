package nz.co.alvorio.android.util;

import android.view.ViewGroup;

import java.util.Iterator;

/**
 * Walks the direct children of a ViewGroup in order.
 */
public final class ViewGroupIterator implements Iterator {

    public final ViewGroup viewGroup;
    public int index = 0;

    public ViewGroupIterator(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
    }

    @Override
    public boolean hasNext() {
        return this.index < this.viewGroup.getChildCount();
    }

    @Override
    public Object next() {
        return this.viewGroup.getChildAt(this.index++);
    }

    @Override
    public void remove() {
        // Removes the child last returned by next and steps the index back so that no child is
        // skipped.
        this.viewGroup.removeViewAt(--this.index);
    }
}
