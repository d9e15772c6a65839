package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Keeps the content and progress views; the frame layout argument is not stored.
 */
public final class ProgressHolder {
    public final ContentHolder contentView;
    public final ProgressBar progressBar;

    public ProgressHolder(FrameLayout frameLayout, ContentHolder contentHolder, ProgressBar progressBar) {
        this.contentView = contentHolder;
        this.progressBar = progressBar;
    }
}
