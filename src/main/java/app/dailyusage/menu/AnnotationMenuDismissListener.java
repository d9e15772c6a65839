package app.dailyusage.menu;

import android.widget.PopupWindow;

/**
 * Set as the popup's dismiss listener. It keeps its owner but takes no action.
 */
public final class AnnotationMenuDismissListener implements PopupWindow.OnDismissListener
{
    public final AnnotationMenuPopup owner;

    public AnnotationMenuDismissListener(AnnotationMenuPopup owner)
    {
        this.owner = owner;
    }

    @Override
    public void onDismiss()
    {
        // Nothing to do when the popup is dismissed.
    }
}
