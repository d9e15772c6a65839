package nz.co.alvorio.android.ui.widget;

import res.styleable.StyleableAttrs;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import groupable.ChildVisibilityListener;
import groupable.Groupable;

import nz.co.alvorio.android.util.Constants;

import grouped.Grouping;
import grouped.GroupedBackgroundDrawable;

/**
 * Computes grouped-item positions (Single, First, Middle, Last) for the children of one parent and
 * gives each a grouping background. Only visible children count as neighbours, so hiding a view
 * joins the groups on either side of it.
 */
public final class GroupedItemLayoutManager {
    public final int groupingResId;
    public final ViewGroup parent;
    public GroupOrientation orientation = GroupOrientation.Vertical;

    public enum GroupOrientation {
        Vertical,
        Horizontal
    }

    public GroupedItemLayoutManager(ViewGroup parent, AttributeSet itemAttributes) {
        this.parent = parent;
        if (itemAttributes != null) {
            TypedArray styledAttributes = parent.getContext().obtainStyledAttributes(itemAttributes, StyleableAttrs.GROUPED_ITEM);
            // With no grouping style set, the id stays 0, and isGroupable then relies on each
            // child's own enabled flag.
            groupingResId = styledAttributes.getResourceId(1, 0);
            // A missing orientation attribute reads as 1, so Vertical is the default. Any other
            // value gives Horizontal.
            int groupOrientationInt = styledAttributes.getInt(0, 1);
            orientation =
                  groupOrientationInt == 1
                ? GroupOrientation.Vertical
                : GroupOrientation.Horizontal;
            styledAttributes.recycle();
        } else {
            // Assigned on this branch too because the field is final. Without item attributes, the
            // orientation keeps its Vertical default.
            groupingResId = 0;
        }
    }

    /**
     * Iterates over all children view and forces them to calculate their grouping layout positions based on their
     * current position in layout order and visibility
     */
    public final void updateAllPositions() {
        int numberOfChildren = getChildCount();
        for (int i = 0; i < numberOfChildren; i++) {
            View child = getChildAt(i);
            updatePosition(child, i);
        }
    }

    /**
     * A group end is a groupable view that breaks its chain. Its neighbours never treat it as a
     * continuation, and it stays Single itself.
     */
    public final boolean isGroupEnd(View child) {
        return
               isGroupable(child)
            && ((Groupable)child).getGrouping().groupEnd;
    }

    /**
     * Any Groupable child counts once a layout-wide grouping style is set. Otherwise each child
     * must enable grouping itself.
     */
    public final boolean isGroupable(View child) {
        return
               child instanceof Groupable
            && (
                groupingResId != 0 || ((Groupable)child).getGrouping().enabled
            );
    }

    /**
     * Updates the grouping position for all groupable children from a given index, while also handling new visibility
     * change states.
     *
     * @param index The index to start searching for a visible child from
     */
    public final void refreshFromVisible(int index) {
        // The scan goes forward first, so the nearest visible child at or after index is
        // refreshed, and its update also fixes its earlier neighbour. Only when none exists does
        // it fall back to the last visible child before index.
        int i;

        // iterate until we find the next visible child
        for (i = index; i < getChildCount() && getChildAt(i).getVisibility() != View.VISIBLE; i++) {}

        if (i < getChildCount()) {
            // update starting from the next visible child
            updatePosition(getChildAt(i), i);
        } else {

            for (i = index -1; i >= 0 && getChildAt(i).getVisibility() != View.VISIBLE; i--) {}
            if (i >= 0) {
                updatePosition(getChildAt(i), i);
            }
        }
    }

    /**
     * Applies a given background drawable with grouping applied to the supplied child view
     */
    public final void applyBackground(final View child, final Grouping grouping) {
        // first, make sure the grouping style is set if declared in item attributes
        if (groupingResId != 0) {
            // The style is applied before the drawable is built, so the drawable reads the styled
            // grouping.
            grouping.applyStyle(child.getContext(), null, groupingResId);
        }

        // create the grouping background drawable
        final Drawable bg = new GroupedBackgroundDrawable(
              parent.getResources()
            , grouping
            , orientation
            , child.getParent() instanceof Groupable && ((Groupable)child.getParent()).getGrouping().enabled
               ? ((Groupable)child.getParent()).getGrouping().position
               : null
        );
        // Unused. setBackground is called whatever the API level.
        int apiLevel = Constants.apiLevel;
        child.setBackground(bg);
    }

    /**
     * Calculates the visual grouping position based on a view's current position and sets the appropriate background.
     * If the view is a {@link ChildVisibilityListener}, will also call {@link GroupedItemLayoutManager#updateAllPositions}
     * as the grouping states of its children may also change.
     *
     * @param child The view to consider
     */
    public final void updatePosition(final View child, int index) {
        int children = getChildCount();
        // An index of -1 means the child is taken to be the last one.
        int actualIndex =
              index == -1
            ? children -1
            : index
            ;
        final boolean groupable = isGroupable(child);
        final boolean groupEnd  = isGroupEnd(child);

        // assume both siblings are either non-visible or non-groupable
        boolean siblingBeforeGroupable = false;
        boolean siblingAfterGroupable = false;

        boolean siblingBeforeGroupEnd = false;
        boolean siblingAfterGroupEnd = false;

        // find the nearest visible sibling before child
        int indexBefore = actualIndex - 1;
        // Hidden children are skipped, so the effective neighbour is the nearest visible one.
        while (indexBefore >= 0 && getChildAt(indexBefore).getVisibility() != View.VISIBLE) {
            indexBefore--;
        }

        // if sibling before exists, and has grouping, update its position too
        View siblingBefore = indexBefore >= 0 ? getChildAt(indexBefore) : null;
        if (siblingBefore != null) {
            siblingBeforeGroupable = isGroupable(siblingBefore);
            siblingBeforeGroupEnd = isGroupEnd(siblingBefore);
            // The earlier sibling's position depends on this child, so it is recomputed here. To
            // do that it needs its own earlier visible neighbour. A group-end sibling is left
            // alone because its position never depends on neighbours.
            if (siblingBeforeGroupable && !siblingBeforeGroupEnd) {
                // update the siblings grouping position based on its new sibling
                // find the nearest visible view prior to child before that, again
                int indexSiblingBefore = indexBefore - 1;
                while (indexSiblingBefore >= 0 && getChildAt(indexSiblingBefore).getVisibility() != View.VISIBLE) {
                    indexSiblingBefore--;
                }

                boolean previousSiblingGroupable = false;
                boolean previousSiblingGroupEnd = false;
                View indexSiblingBeforeView = indexSiblingBefore >= 0 ? getChildAt(indexSiblingBefore) : null;
                if (indexSiblingBeforeView != null) {
                    previousSiblingGroupable = isGroupable(indexSiblingBeforeView);
                    previousSiblingGroupEnd = isGroupEnd(indexSiblingBeforeView);
                }

                GroupedItemPosition position = GroupedItemPosition.Single;
                // Earlier sibling continuing a chain: it is Middle if this child extends the
                // chain, else Last. With no earlier chain it is First only if this child continues
                // it, else Single.
                if      ( previousSiblingGroupable && !previousSiblingGroupEnd ) {
                    position = groupable && !groupEnd
                        ? GroupedItemPosition.Middle
                        : GroupedItemPosition.Last;
                }
                else if ( groupable && !groupEnd ) {
                    position = GroupedItemPosition.First;
                }
                ((Groupable)siblingBefore).getGrouping().position = position;
                applyBackground(siblingBefore, ((Groupable)siblingBefore).getGrouping());
            }
        }

        int indexAfter = actualIndex + 1;
        // Only hidden groupable children are skipped here. A hidden non-groupable child stops the
        // search and becomes the after sibling, which keeps this child from linking past it. The
        // after sibling itself is not repositioned; a later updatePosition on it handles that.
        while (indexAfter < children
            && isGroupable(getChildAt(indexAfter))
            && getChildAt(indexAfter).getVisibility() != View.VISIBLE) {
            indexAfter++;
        }

        View siblingAfter = indexAfter < children ? getChildAt(indexAfter) : null;


        if (siblingAfter != null) {
            siblingAfterGroupable = isGroupable(siblingAfter);
            siblingAfterGroupEnd = isGroupEnd(siblingAfter);
        }

        if (groupable) {
            Grouping grouping = ((Groupable)child).getGrouping();
            GroupedItemPosition position = GroupedItemPosition.Single;
            boolean siblingBeforeIsGroup = siblingBeforeGroupable && !siblingBeforeGroupEnd;
            boolean siblingAfterIsGroup = siblingAfterGroupable && !siblingAfterGroupEnd;
            // A group end always stays Single.
            if ( !groupEnd ) {
                if (siblingBeforeIsGroup && siblingAfterIsGroup) {
                    position = GroupedItemPosition.Middle;
                } else if (siblingBeforeIsGroup) {
                    position = GroupedItemPosition.Last;
                } else if (siblingAfterIsGroup) {
                    position = GroupedItemPosition.First;
                }
            }
            grouping.position = position;
            applyBackground(child, grouping);

            // if this view lays out its own grouped children, refresh the positions of all of them too
            if (child instanceof ChildVisibilityListener) {
                ChildVisibilityListener childVisibilityListener = (ChildVisibilityListener)child;
                childVisibilityListener.getGroupedItemLayoutManager().updateAllPositions();
            }

        }


    }

    public final int getChildCount() {
        return parent.getChildCount();
    }

    public final View getChildAt(int index) {
        return parent.getChildAt(index);
    }
}
