/*
 * Implementers supply only getComponent. Both default methods just call it, so all three names
 * lead to the same call.
 */
package components;

import di.ScreenComponent;

/**
 * An activity that holds the injection component of its screen; fragments attached to it take
 * the component from their context.
 */
public interface ComponentHost {
    ScreenComponent getComponent();

    default ScreenComponent component() {
        return getComponent();
    }

    default ScreenComponent getAppComponent() {
        return getComponent();
    }
}
