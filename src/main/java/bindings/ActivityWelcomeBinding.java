/*
 * Holds the welcome screen's views exactly as the caller passes them in; nothing is looked up
 * here. The caller gives root and background separately, so they are one object only if it passes
 * the same view twice. The Group lets visibility be set on several constraint-layout children at
 * once.
 */
package bindings;

import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

/**
 * The views of the welcome screen (activity_welcome); the root is also the background.
 */
public final class ActivityWelcomeBinding {
    public final ConstraintLayout root;
    public final ConstraintLayout background;
    public final TextView bodyView;
    public final Button button;
    public final Group group;
    public final AppCompatImageView logo;
    public final ProgressBar progressBar;
    public final TextView titleView;

    public ActivityWelcomeBinding(ConstraintLayout root, ConstraintLayout background, TextView bodyView, Button button,
                                  Group group, AppCompatImageView logo, ProgressBar progressBar, TextView titleView) {
        this.root = root;
        this.background = background;
        this.bodyView = bodyView;
        this.button = button;
        this.group = group;
        this.logo = logo;
        this.progressBar = progressBar;
        this.titleView = titleView;
    }
}
