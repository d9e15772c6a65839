/*
 * A platform RelativeLayout that can be walked with for-each: each iterator() call returns a new
 * ViewGroupIterator built on this layout.
 */
package nz.co.alvorio.android.ui.widget.overrides;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.Iterator;

import nz.co.alvorio.android.util.ViewGroupIterator;

@SuppressWarnings("unused")
public class RelativeLayout extends android.widget.RelativeLayout implements Iterable<View> {

    public RelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final Iterator<View> iterator() {
        return new ViewGroupIterator(this);
    }
}
