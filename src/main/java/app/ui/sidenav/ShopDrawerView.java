/*
 * Callbacks the cart pages use to show or hide the drawer's message bubble and to report a pay
 * tap.
 */
package app.ui.sidenav;

/**
 * The cart drawer as its cart pages see it: a message bubble above them, and the news that the
 * customer tapped pay.
 */
public interface ShopDrawerView {
    void showMessage(String title, String text, boolean isWarning);

    void hideMessage();

    void onPayTapped();
}
