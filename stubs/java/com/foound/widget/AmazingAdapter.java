/* Stand-in for AmazingListView (com.foound.widget), a source-only widget that no registry serves; written from the app's callers. */
package com.foound.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

/**
 * A list adapter whose rows fall into sections. The first row of each section shows the section
 * header inside the row; AmazingListView keeps the header of the top row's section pinned.
 */
public abstract class AmazingAdapter extends BaseAdapter implements SectionIndexer, AbsListView.OnScrollListener {

    /** Shows or hides the section header that the row view holds. */
    protected abstract void bindSectionHeader(View view, int position, boolean displaySectionHeader);

    /** Fills the pinned header view for the section of the row at position. */
    public abstract void configurePinnedHeader(View header, int position);

    /** The row view for position, reusing convertView when it is not null. */
    public abstract View getItemView(View convertView, int position);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = getItemView(convertView, position);
        int section = getSectionForPosition(position);
        bindSectionHeader(view, position, section >= 0 && getPositionForSection(section) == position);
        return view;
    }

    /** The list redraws its pinned header on every frame, so scrolling needs no work here. */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
