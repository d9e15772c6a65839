/*
 * Holds one mutable, untyped value, which is null when built without an argument.
 */
package app.ui.binding;

public final class OptionalHolder {
    public Object value;

    public OptionalHolder(Object obj) {
        this.value = obj;
    }

    public OptionalHolder() {}
}
