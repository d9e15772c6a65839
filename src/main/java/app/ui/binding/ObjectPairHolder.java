/*
 * Holds two untyped objects, first and second, in final fields.
 */
package app.ui.binding;

public final class ObjectPairHolder {
    public final Object first;
    public final Object second;

    public ObjectPairHolder(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
