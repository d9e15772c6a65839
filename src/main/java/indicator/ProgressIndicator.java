/*
 * One-way flag: shouldShow is true until markShown is called, and false for the rest of the
 * instance's life.
 */
package indicator;

/**
 * Reveals a screen's loaded content once: the first completed load shows it, later loads only
 * refresh what is already on screen.
 */
public class ProgressIndicator {
    private boolean shown;

    public boolean shouldShow() {
        return !shown;
    }

    public void markShown() {
        shown = true;
    }

    /** Ends a load; the shown state lasts as long as the screen, so nothing is reset here. */
    public void complete() {
    }
}
