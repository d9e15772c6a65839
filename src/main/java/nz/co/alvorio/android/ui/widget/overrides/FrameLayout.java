/*
 * A platform FrameLayout that can be walked with for-each: each iterator() call returns a new
 * ViewGroupIterator built on this layout, so separate loops never share a position.
 */
package nz.co.alvorio.android.ui.widget.overrides;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.Iterator;

import nz.co.alvorio.android.util.ViewGroupIterator;

@SuppressWarnings("unused")
public class FrameLayout extends android.widget.FrameLayout implements Iterable<View> {

    public FrameLayout(Context context) {
        super(context);
    }

    public FrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public Iterator<View> iterator() {
        return new ViewGroupIterator(this);
    }
}
