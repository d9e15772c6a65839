/*
 * Per-row timeline presenter holding its view, the current event, a map from event type to
 * drawable, and a greyscale filter. The constructor builds the map and the filter once per row.
 */
package nz.co.alvorio.android.presenter;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

import java.util.HashMap;
import java.util.Map;

import nz.co.alvorio.android.R;
import nz.co.alvorio.android.model.TimeLineEvent;
import nz.co.alvorio.android.model.TimeLineEventType;
import views.TimelineListItemView;

/**
 * Presenter of one timeline row: the event it shows, the icon of each event type, and the grey
 * that read notifications are drawn in.
 */
public final class TimelineListItemPresenter {
    public final TimelineListItemView view;
    /**
     * Keyed by the TimeLineEventType string constants. A type outside the four put below has no
     * entry, so get returns null for it.
     */
    public final Map<String, Integer> icons = new HashMap<>();
    public final ColorFilter readColorFilter;
    public TimeLineEvent event;

    public TimelineListItemPresenter(TimelineListItemView view) {
        this.view = view;
        icons.put(TimeLineEventType.ALERT, R.drawable.ic_timeline_event);
        icons.put(TimeLineEventType.RETAILER, R.drawable.ic_timeline_retailer);
        icons.put(TimeLineEventType.CUSTOMER, R.drawable.ic_timeline_customer);
        icons.put(TimeLineEventType.NOTIFICATION, R.drawable.ic_timeline_notification);
        ColorMatrix greyscale = new ColorMatrix();
        // Saturation 0 strips all colour and keeps brightness, so an icon drawn with this filter
        // appears in grey.
        greyscale.setSaturation(0);
        readColorFilter = new ColorMatrixColorFilter(greyscale);
    }
}
