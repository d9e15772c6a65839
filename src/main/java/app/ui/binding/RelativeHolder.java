/*
 * Groups a frame container, an image view holder and a toolbar holder. The relative layout root
 * passed to the constructor is not stored.
 */
package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public final class RelativeHolder {
    public final FrameLayout container;
    public final ImageViewHolder contentHolder;
    public final ToolbarHolder toolbarHolder;

    public RelativeHolder(RelativeLayout relativeLayout, FrameLayout frameLayout, ImageViewHolder imageViewHolder, ToolbarHolder toolbarHolder) {
        this.container = frameLayout;
        this.contentHolder = imageViewHolder;
        this.toolbarHolder = toolbarHolder;
    }
}
