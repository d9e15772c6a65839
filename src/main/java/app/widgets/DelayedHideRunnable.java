package app.widgets;

import androidx.core.widget.ContentLoadingProgressBar;

public final class DelayedHideRunnable implements Runnable {
    public final ContentLoadingProgressBar progressBar;

    public DelayedHideRunnable(ContentLoadingProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public final void run() {
        ContentLoadingProgressBar contentLoadingProgressBar = this.progressBar;
        // Marked dismissed first so a show still queued does nothing.
        contentLoadingProgressBar.mDismissed = true;
        contentLoadingProgressBar.removeCallbacks(contentLoadingProgressBar.mDelayedShow);
        contentLoadingProgressBar.mPostedShow = false;
        long currentTimeMillis = System.currentTimeMillis();
        long startTime = contentLoadingProgressBar.mStartTime;
        long shownFor = currentTimeMillis - startTime;
        // Once shown, the bar stays visible for at least 500 ms. Shown for 200 ms, the hide is
        // posted 300 ms later. A bar never shown (start time -1) hides at once.
        if (shownFor >= 500 || startTime == -1) {
            contentLoadingProgressBar.setVisibility(8);
        } else {
            // Only one pending hide is posted at a time.
            if (contentLoadingProgressBar.mPostedHide) {
                return;
            }
            contentLoadingProgressBar.postDelayed(contentLoadingProgressBar.mDelayedHide, 500 - shownFor);
            contentLoadingProgressBar.mPostedHide = true;
        }
    }
}
