/*
 * An immutable pair holding the screen object and its request code, both set in the constructor
 * and never changed.
 */
package common;

/**
 * The module that SmartMeterEducationActivity creates its injector with: the screen and the
 * request code it was opened for.
 */
public final class ResultCallback {
    public final Object target;
    public final int requestCode;

    public ResultCallback(Object target, int requestCode) {
        this.target = target;
        this.requestCode = requestCode;
    }
}
