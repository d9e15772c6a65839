/*
 * Single-method callback taking no arguments and returning nothing.
 */
package nz.co.alvorio.android.ui.widget.payment;

public interface ConfirmListener {
    void onConfirm();
}
