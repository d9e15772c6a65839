/*
 * The row contract a timeline presenter fills: a date, a title, a plain or HTML description, and
 * an icon drawable.
 */
package views;

import android.graphics.drawable.Drawable;

/**
 * A timeline row as its presenter fills it.
 */
public interface TimelineListItemView {
    void setDate(String date);

    void setTitle(String title);

    void setDescription(String description);

    /** An HTML description whose links stay tappable. */
    void setRichDescription(String description);

    void setIcon(Drawable icon);
}
