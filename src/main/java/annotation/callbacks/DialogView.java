/*
 * Callback interface that asks the implementing dialog view to dismiss itself.
 */
package annotation.callbacks;

public interface DialogView {
    void dismiss();
}
