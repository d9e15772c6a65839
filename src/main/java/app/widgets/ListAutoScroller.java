/*
 * An AutoScroller over a ListView, holding the list that AutoScroller's runnable scrolls.
 */
package app.widgets;

import android.widget.ListView;

public final class ListAutoScroller extends AutoScroller {
    public final ListView listView;

    public ListAutoScroller(ListView listView) {
        super(listView);
        this.listView = listView;
    }
}
