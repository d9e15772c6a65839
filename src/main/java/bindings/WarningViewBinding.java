/*
 * Binds the warning icon, whose layout is a single ImageView.
 */
package bindings;

import android.widget.ImageView;

/**
 * The warning icon (warning_view), whose root is the image itself.
 */
public final class WarningViewBinding {
    public final ImageView root;
    public final ImageView image;

    public WarningViewBinding(ImageView root) {
        this.root = root;
        // root and image are the same instance.
        this.image = root;
    }

    public ImageView getRoot() {
        return root;
    }
}
