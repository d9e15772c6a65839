/*
 * The row is fixed at construction, so each row needs its own module.
 */
package injection;

import nz.co.alvorio.android.ui.timeline.TimelineListItem;

/**
 * Holds a timeline row for its injection scope.
 */
public final class TimelineListItemModule {
    public final TimelineListItem item;

    public TimelineListItemModule(TimelineListItem item) {
        this.item = item;
    }
}
