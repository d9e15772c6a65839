/*
 * Contract for reacting to a menu item being selected or dismissed, given the menu and the item.
 */
package app.dailyusage.menu;

public interface MenuItemListener
{
    void onItemSelected(androidx.appcompat.view.menu.MenuBuilder menu, androidx.appcompat.view.menu.MenuItemImpl item);
    void onItemDismissed(androidx.appcompat.view.menu.MenuBuilder menu, androidx.appcompat.view.menu.MenuItemImpl item);
}
