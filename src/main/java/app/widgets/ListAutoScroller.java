package app.widgets;

import app.dailyusage.menu.K_2;

/**
 * Supplies the listView that AutoScroller scrolls and checks for room.
 */
public final class ListAutoScroller extends AutoScroller {
    public final K_2 listView;

    public ListAutoScroller(K_2 listView) {
        super(listView);
        this.listView = listView;
    }
}
