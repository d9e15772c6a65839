/*
 * Callback interface with a single onStop method for lifecycle stop notifications.
 */
package annotation.callbacks;

public interface LifecycleListener {
    void onStop();
}
