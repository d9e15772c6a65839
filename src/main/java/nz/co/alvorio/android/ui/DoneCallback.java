/*
 * The callback carries no arguments, so implementers query the controller for what changed.
 */
package nz.co.alvorio.android.ui;

/**
 * A listener of TorchController, told each time the torch's availability or state may have
 * changed; it reads the new state from the controller.
 */
public interface DoneCallback {
    void onDone();
}
