/*
 * Wraps one image button holder as a nested binding part.
 */
package app.ui.binding;

public final class WrapperHolder {
    public final ImageButtonHolder inner;

    public WrapperHolder(ImageButtonHolder imageButtonHolder) {
        this.inner = imageButtonHolder;
    }
}
