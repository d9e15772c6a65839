/*
 * A callback that takes no arguments and returns nothing, invoked through run().
 */
package nz.co.alvorio.android.core;

public interface ActionCallback {
    void run();
}
