/*
 * A mutable, untyped value slot. The no-argument form leaves it null.
 */
package app.ui.binding;


public final class ObservableHolder {
    public Object value;

    public ObservableHolder(Object value) {
        this.value = value;
    }

    public ObservableHolder() {}
}
