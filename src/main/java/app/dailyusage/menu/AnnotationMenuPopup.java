/*
 * Builds a popup menu anchored to a view: a MenuBuilder whose selections go to
 * AnnotationMenuCallback, shown by a MenuPopupHelper at that anchor.
 */
package app.dailyusage.menu;

import android.view.View;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;

import nz.co.alvorio.android.ui.dailyusage.AnnotationSingleFragment;

public final class AnnotationMenuPopup
{
    public final MenuBuilder menu;
    public final View anchorView;
    public final MenuPopupHelper popupHelper;
    /**
     * Not set by the constructor; the callback acts only once this is assigned.
     */
    public AnnotationSingleFragment fragment;

    public AnnotationMenuPopup(ContextThemeWrapper context, View view)
    {
        anchorView = view;
        menu = new MenuBuilder(context);
        menu.setCallback(new AnnotationMenuCallback(this));

        popupHelper = new MenuPopupHelper(context, menu, view, false, 2130969400);
        popupHelper.setGravity(0);
        popupHelper.setOnDismissListener(new AnnotationMenuDismissListener(this));
    }

}
