/*
 * Keeps a GroupedItemLayoutManager in step with this layout's children: insertions, removals and
 * visibility changes report the affected indexes to it. A choice mode read from XML attributes in
 * init decides whether added children get this view as their click listener. Clicks then toggle or
 * single-select Checkable children. init must run before any child is added, because addView and
 * the remove methods use layoutManager.
 */
package nz.co.alvorio.android.ui.widget.overrides;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Checkable;

import groupable.ChildVisibilityListener;
import groupable.Groupable;

import java.util.Iterator;

import nz.co.alvorio.android.ui.widget.GroupedItemLayoutManager;
import nz.co.alvorio.android.util.ChildViewIterator;

import grouped.Grouping;

import res.styleable.StyleableAttrs;

public class LinearLayout extends android.widget.LinearLayout implements
		ChildVisibilityListener, Groupable, Iterable<View>, View.OnClickListener {

	/**
	 * init picks a constant by its integer attribute value, so 0 is none, 1 singleChoice and 2
	 * multipleChoice.
	 */
	public static enum ChoiceMode {
		none, singleChoice, multipleChoice
	}

	public final Point center = new Point();

	public GroupedItemLayoutManager layoutManager;
	public Grouping grouping;
	public BaseAdapter adapter;
	public ChoiceMode choiceMode = ChoiceMode.none;

	public LinearLayout(final Context context) {
		super(context);
		init(0, null);
	}

	public LinearLayout(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		init(0, attrs);
	}

	public LinearLayout(final Context context, final AttributeSet attrs,
			final int defStyle) {
		super(context, attrs);
		init(defStyle, attrs);
	}

	@Override
	public final void addView(final View child, final int index,
			final ViewGroup.LayoutParams params) {
		super.addView(child, index, params);
		if (choiceMode != null && choiceMode != ChoiceMode.none) {
			child.setOnClickListener(this);
		}
		// Every ViewGroup addView overload ends here, so each insertion gets listener wiring and a
		// manager update.
		layoutManager.updatePosition(child, index);
	}

	public BaseAdapter getAdapter() {
		return adapter;
	}

	@Override
	public GroupedItemLayoutManager getGroupedItemLayoutManager() {
		return layoutManager;
	}

	@Override
	public Grouping getGrouping() {
		return grouping;
	}

	@Override
	public final Iterator<View> iterator() {
		return new ChildViewIterator(this);
	}

	@Override
	public final void onChildVisibilityChanged(final View child,
			final int prevVisibility, final int newVisibility) {

		final GroupedItemLayoutManager mgr = layoutManager;
		final int childIdx = indexOfChild(child);

		// Visibility unchanged.
		if (prevVisibility == newVisibility) {
			return;
		}

		// Find the next visible View after child.
		int nextIdx = childIdx + 1;
		// Scans the manager's children. For example, if child 1 changes while child 2 is hidden
		// and child 3 is visible, nextIdx stops at 3.
		while (nextIdx < mgr.getChildCount()
				&& mgr.getChildAt(nextIdx).getVisibility() != VISIBLE) {
			nextIdx++;
		}

		// With a visible successor, a newly shown child is positioned before the successor; a
		// newly hidden one only updates the successor.
		if (nextIdx < mgr.getChildCount()) {

			// Now visible.
			if (newVisibility == VISIBLE) {

				// Update the current child position first.
				mgr.updatePosition(child, childIdx);
			}

			// Update the position of the next visible View.
			mgr.updatePosition(mgr.getChildAt(nextIdx), nextIdx);

			// If we're end-of-list, recompute previous View.
		} else {

			// Now hidden.
			if (newVisibility != VISIBLE) {
				// No visible successor means a hidden child leaves the nearest visible predecessor
				// as the last one, so that predecessor is repositioned if it exists.
				int lastIdx = childIdx - 1;
				while (lastIdx >= 0
						&& mgr.getChildAt(lastIdx).getVisibility() != VISIBLE) {
					lastIdx--;
				}

				if (lastIdx >= 0) {
					mgr.updatePosition(mgr.getChildAt(lastIdx), lastIdx);
				}

				// Now visible.
			} else {
				mgr.updatePosition(child, childIdx);
			}
		}
	}

	@Override
	public void onClick(final View view) {
		String.format("onClick(%s) - choiceMode: %s", view.getClass()
				.getSimpleName(), choiceMode == null ? "none" : choiceMode);
		// Nothing happens in none mode or for a non-Checkable view. multipleChoice toggles just
		// this child, and singleChoice clears the others via setItemChecked.
		if (choiceMode != null && choiceMode != ChoiceMode.none
				&& view instanceof Checkable) {
			final int itemIdx = indexOfChild(view);
			if (choiceMode != ChoiceMode.singleChoice) {
				((Checkable) view).toggle();
			} else {
				setItemChecked(itemIdx);
			}
		}
	}

	@Override
	public final void onSizeChanged(final int w, final int h, final int oldw,
			final int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		// Integer division rounds down, so a 101 by 50 view gets center (50, 25).
		center.x = w / 2;
		center.y = h / 2;
	}

	@Override
	public final void removeView(final View view) {
		// The index is read before removal, since the view is no longer a child afterwards; the
		// manager then refreshes from the vacated slot.
		final int childIdx = indexOfChild(view);
		super.removeView(view);
		layoutManager.refreshFromVisible(childIdx);
	}

	@Override
	public final void removeViewAt(final int index) {
		super.removeViewAt(index);
		layoutManager.refreshFromVisible(index);
	}

	@Override
	public final void removeViewInLayout(final View view) {
		final int childIdx = indexOfChild(view);
		super.removeViewInLayout(view);
		layoutManager.refreshFromVisible(childIdx);
	}

	@Override
	public final void removeViews(final int start, final int count) {
		super.removeViews(start, count);
		final GroupedItemLayoutManager mgr = layoutManager;
		// A removed range shifts all later children, so every position is recomputed from 0.
		for (int i = 0; i < mgr.getChildCount(); i++) {
			mgr.updatePosition(mgr.getChildAt(i), i);
		}
	}

	@Override
	public final void removeViewsInLayout(final int start, final int count) {
		super.removeViewsInLayout(start, count);
		final GroupedItemLayoutManager mgr = layoutManager;
		for (int i = 0; i < mgr.getChildCount(); i++) {
			mgr.updatePosition(mgr.getChildAt(i), i);
		}
	}

	public void setAdapter(final BaseAdapter adapter) {
		// Item views are built with a null convertView and added through addView, which wires
		// clicks and updates positions.
		removeAllViews();
		this.adapter = adapter;

		final int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			addView(adapter.getView(i, null, this));
		}
	}

	public void setItemChecked(final int itemIdx) {
		if (choiceMode == ChoiceMode.singleChoice) {
			// Rewrites every child, and each one must be Checkable. For example, three children
			// and itemIdx 1 give false, true, false.
			for (int i = 0; i < getChildCount(); i++) {
				((Checkable) getChildAt(i)).setChecked(i == itemIdx);
			}
		} else {
			((Checkable) getChildAt(itemIdx)).setChecked(true);
		}
	}

	@Override
	public void setOrientation(final int orientation) {
		super.setOrientation(orientation);
		final GroupedItemLayoutManager mgr = layoutManager;
		// layoutManager is assigned only in init, after the super constructor returns, so earlier
		// calls find it null.
		if (mgr != null) {
			mgr.orientation = (orientation == android.widget.LinearLayout.VERTICAL ? GroupedItemLayoutManager.GroupOrientation.Vertical
					: GroupedItemLayoutManager.GroupOrientation.Horizontal);
		}
	}

	@Override
	public void setVisibility(int visibility) {
		// Captured before super changes it, so a listening parent, such as another layout of this
		// class, receives both the old and new values.
		final int last = this.getVisibility();
		super.setVisibility(visibility);

		if (getParent() instanceof ChildVisibilityListener) {
			((ChildVisibilityListener) getParent()).onChildVisibilityChanged(
					this, last, visibility);
		}
	}

	public final void init(final int defStyle, final AttributeSet attrs) {

		layoutManager = new GroupedItemLayoutManager(this, attrs);
		grouping = new Grouping(getContext(), attrs, defStyle);

		if (attrs == null) {
			return;
		}

		final TypedArray a = getContext().obtainStyledAttributes(attrs,
				StyleableAttrs.LINEAR_LAYOUT, 0, defStyle);
		// Reads index 0 of the LINEAR_LAYOUT styleable, defaulting to 0 (none); with null attrs
		// this is skipped and choiceMode stays none.
		choiceMode = ChoiceMode.values()[a.getInt(0, 0)];
		a.recycle();
	}
}
