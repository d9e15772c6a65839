/* Stand-in for AmazingListView (com.foound.widget), a source-only widget that no registry serves; written from the app's callers. */
package com.foound.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView that draws, over its top, the header of the section the first visible row belongs
 * to. When the next section reaches the top, its first row pushes the pinned header up.
 * The header is filled by the adapter when it is an AmazingAdapter.
 */
public class AmazingListView extends ListView {
    private View mHeaderView;
    private AmazingAdapter mAdapter;

    public AmazingListView(Context context) {
        super(context);
    }

    public AmazingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AmazingListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setPinnedHeaderView(View view) {
        mHeaderView = view;
        invalidate();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        mAdapter = adapter instanceof AmazingAdapter ? (AmazingAdapter) adapter : null;
        super.setAdapter(adapter);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mHeaderView == null || mAdapter == null || getChildCount() == 0) {
            return;
        }
        int position = getFirstVisiblePosition() - getHeaderViewsCount();
        if (position < 0 || position >= mAdapter.getCount() || mAdapter.getSectionForPosition(position) < 0) {
            return;
        }
        mAdapter.configurePinnedHeader(mHeaderView, position);
        mHeaderView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int height = mHeaderView.getMeasuredHeight();
        mHeaderView.layout(0, 0, getWidth(), height);

        int top = 0;
        int next = position + 1;
        View nextRow = getChildAt(1);
        if (nextRow != null && next < mAdapter.getCount()
                && mAdapter.getSectionForPosition(next) != mAdapter.getSectionForPosition(position)
                && nextRow.getTop() < height) {
            top = nextRow.getTop() - height;
        }
        int save = canvas.save();
        canvas.translate(0, top);
        mHeaderView.draw(canvas);
        canvas.restoreToCount(save);
    }
}
