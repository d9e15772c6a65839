/*
 * Stores the button in a final field and handles no events itself.
 */
package showmoreless;

import nz.co.alvorio.android.ui.timeline.ShowMoreLessButton;

/**
 * Holds the show-more button for its injection scope.
 */
public final class ShowMoreLessListener {
    public final ShowMoreLessButton button;

    public ShowMoreLessListener(ShowMoreLessButton button) {
        this.button = button;
    }
}
