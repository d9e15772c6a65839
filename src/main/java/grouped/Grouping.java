/*
 * Holds one view's grouping settings. They are read from the Grouping styleable when the view is
 * created and can be overlaid from a style later. Both constructors and applyStyle go through
 * read. position and itemPosition are not read from attributes and nothing here changes them from
 * Single.
 */
package grouped;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import nz.co.alvorio.android.R;
import nz.co.alvorio.android.ui.widget.GroupedItemPosition;

/**
 * How one view joins the group of its neighbours: whether grouping is on, whether the view ends a
 * group, and its place in the group, which decides its background.
 */
public final class Grouping {
    public boolean enabled;
    public boolean groupEnd;
    public GroupedItemPosition position = GroupedItemPosition.Single;
    /**
     * The place a view given its own grouped background takes, without a grouped parent.
     */
    public GroupedItemPosition itemPosition = GroupedItemPosition.Single;

    public Grouping(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Grouping(Context context, AttributeSet attrs, int defStyleAttr) {
        read(context.obtainStyledAttributes(attrs, R.styleable.Grouping, defStyleAttr, 0));
    }

    /**
     * Reads the grouping attributes from a style, over those given in attrs; values the style
     * leaves out stay as they are.
     */
    public void applyStyle(Context context, AttributeSet attrs, int styleRes) {
        read(context.obtainStyledAttributes(attrs, R.styleable.Grouping, 0, styleRes));
    }

    private void read(TypedArray a) {
        // Each default is the field's current value, so an attribute that is not set keeps it; on
        // construction both start false.
        enabled = a.getBoolean(R.styleable.Grouping_groupingEnabled, enabled);
        groupEnd = a.getBoolean(R.styleable.Grouping_groupEnd, groupEnd);
        // The TypedArray is recycled once read, so it is not kept or read again.
        a.recycle();
    }
}
