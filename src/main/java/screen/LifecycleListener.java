/*
 * One callback, onStop, which takes no arguments and returns nothing.
 */
package screen;

/**
 * Told when the screen it registered with stops.
 */
public interface LifecycleListener {
    void onStop();
}
