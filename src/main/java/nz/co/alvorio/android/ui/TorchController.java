/*
 * Tracks whether the device torch can be used and is lit, and tells registered DoneCallback
 * listeners whenever that changes. The surface lifecycle drives it: surfaceCreated opens the
 * camera and decides availability, and surfaceDestroyed releases it. The inner TorchModeListener
 * updates the lit state from camera2 torch callbacks for the camera matching cameraId. isTorchOn,
 * and so every notification, works only between surface creation and destruction.
 */
package nz.co.alvorio.android.ui;

import android.content.Context;
import android.hardware.Camera;
import android.hardware.camera2.CameraManager;
import android.view.SurfaceHolder;

import java.lang.reflect.Method;
import java.util.ArrayList;

public final class TorchController implements SurfaceHolder.Callback {

    // CameraManager#setTorchMode is looked up reflectively
    public final boolean setTorchMode(boolean smth) {
        // Returns false when the method cannot be found or the call throws, for example when
        // cameraManager is null. Returns true only when the invoke completed.
        try {
            final Method m = CameraManager.class.getMethod("setTorchMode", String.class, boolean.class);
            m.invoke(cameraManager, cameraId, smth);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Throws when called outside the window between surfaceCreated and surfaceDestroyed.
     */
    public final boolean isTorchOn() {
        if (!initialised) {
            throw new IllegalStateException("Torch has not initialised yet");
        }
        // Reports lit only while a flash-capable camera is open. torchOn itself is not reset when
        // the surface is destroyed; only torchAvailable is.
        return torchAvailable && torchOn;
    }

    public CameraManager cameraManager;
    public final ArrayList listeners;
    public boolean torchAvailable;
    public boolean initialised;
    public boolean torchOn;
    public String cameraId;
    public Camera camera;
    public final Context context;

    /**
     * Goes through isTorchOn first, so it throws IllegalStateException unless initialised is set.
     * Each listener must be a DoneCallback or the cast fails.
     */
    public final void notifyListeners() {
        final boolean isTorchOn = isTorchOn();

        for (Object listener: listeners) {
            ((DoneCallback)listener).onDone();
        }
    }

    public TorchController(final Context context) {
        this.listeners = new ArrayList();
        this.torchAvailable = false;
        this.initialised = false;
        this.torchOn = false;
        this.context = context;
    }

    @Override
    public final void surfaceChanged(final SurfaceHolder surfaceHolder, final int n, final int n2, final int n3) {
    }

    @Override
    public final void surfaceCreated(final SurfaceHolder surfaceHolder) {
        // Set before anything else so the notifyListeners call at the end passes the initialised
        // check, even when opening the camera throws.
        initialised = true;
        try {
            camera = Camera.open();
            // Available only when a camera opened and its parameters report a flash mode; the
            // preview display is attached only in that case.
            final boolean torchAvailable = camera != null && camera.getParameters() != null && camera.getParameters().getFlashMode() != null;
            this.torchAvailable = torchAvailable;
            if (torchAvailable) {
                camera.setPreviewDisplay(surfaceHolder);
            }
        }
        catch (Exception ex) {
            // camera unavailable; the torch state stays as it was
        }
        notifyListeners();
    }

    @Override
    public final void surfaceDestroyed(final SurfaceHolder surfaceHolder) {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        // Clearing availability before notifying makes listeners see the torch as off.
        torchAvailable = false;
        notifyListeners();
        // Cleared only after notifying, because notifyListeners would otherwise throw.
        initialised = false;
    }

    public final class TorchModeListener extends CameraManager.TorchCallback
    {
        public TorchModeListener() {
        }

        @Override
        public final void onTorchModeChanged(String s, final boolean b) {
            super.onTorchModeChanged(s, b);
            // Events for other camera ids are ignored. A match updates torchOn and notifies, which
            // requires the surface to have been created.
            if (s.equals(cameraId)) {
                torchOn = b;
                notifyListeners();
            }
        }
    }
}
