package app.widgets;

import android.view.View;
import androidx.core.widget.ContentLoadingProgressBar;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ProgressRunnable implements Runnable {
    public final int mode;
    public final Object target;

    public ProgressRunnable(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        // Mode 0 hides the progress bar. Any other mode sets an AtomicBoolean
        // target to true, so target must match the mode.
        switch (this.mode) {
            case 0:
                ContentLoadingProgressBar progressBar = (ContentLoadingProgressBar) target;
                progressBar.setVisibility(View.GONE);
                break;
            default:
                ((AtomicBoolean) target).set(true);
                break;
        }
    }
}
