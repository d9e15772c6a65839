package app.widgets;

import androidx.core.widget.ContentLoadingProgressBar;

public final class DelayedHideRunnable implements Runnable {
    public final ContentLoadingProgressBar progressBar;

    public DelayedHideRunnable(ContentLoadingProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public final void run() {
        // hide() cancels a queued show, and once shown the bar stays visible for at least 500 ms:
        // shown for 200 ms, it hides 300 ms later. A bar never shown hides at once.
        this.progressBar.hide();
    }
}
