package app.dailyusage.menu;

/**
 * Receives selection and dismissal events for a single menu item.
 */
public interface MenuItemListener
{
    void onItemSelected(androidx.appcompat.view.menu.f_2 menu, androidx.appcompat.view.menu.h item);
    void onItemDismissed(androidx.appcompat.view.menu.f_2 menu, androidx.appcompat.view.menu.h item);
}
