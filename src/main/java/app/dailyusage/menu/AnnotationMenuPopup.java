package app.dailyusage.menu;

import android.view.View;

import androidx.appcompat.view.menu.f_2;
import androidx.appcompat.view.menu.i_2;

import l.c_2;
import nz.co.alvorio.android.ui.dailyusage.AnnotationSingleFragment;

/**
 * Builds a popup menu anchored to the given view. Set fragment before use, because item taps are
 * ignored while it is null.
 */
public final class AnnotationMenuPopup
{
    public final f_2 menu;
    public final View anchorView;
    public final i_2 popupHelper;
    public AnnotationSingleFragment fragment;

    public AnnotationMenuPopup(c_2 context, View view)
    {
        anchorView = view;
        menu = new f_2(context);
        menu.e = new AnnotationMenuCallback(this);

        popupHelper = new i_2(2130969400, context, view, menu, false);
        popupHelper.f = 0;
        popupHelper.j = new AnnotationMenuDismissListener(this);
    }

}
