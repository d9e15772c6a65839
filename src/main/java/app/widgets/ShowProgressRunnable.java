package app.widgets;

import androidx.core.widget.ContentLoadingProgressBar;

public final class ShowProgressRunnable implements Runnable {
    public final ContentLoadingProgressBar progressBar;

    public ShowProgressRunnable(ContentLoadingProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public final void run() {
        // show() makes the bar visible after its delay unless a hide comes first; the show time
        // it records feeds the minimum-display check of hide().
        this.progressBar.show();
    }
}
