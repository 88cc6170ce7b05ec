// Stand-in for CameraX's androidx.camera.core.Camera (no usable CameraX is served).
package androidx.camera.core;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/** One camera of the device (back or front) with the use cases bound to it. */
public class Camera {
    private final int lensFacing;
    private final CameraInfo cameraInfo;
    private final CameraControl cameraControl;
    private final Set<UseCase> useCases = new CopyOnWriteArraySet<>();

    /** The back camera zooms up to 8x, the front camera up to 4x. */
    public Camera(int lensFacing) {
        this.lensFacing = lensFacing;
        // The zoom range is fixed here; CameraX reads the device's real range.
        this.cameraInfo = new CameraInfo(new ZoomState(1f, 1f, lensFacing == CameraSelector.LENS_FACING_BACK ? 8f : 4f));
        this.cameraControl = new CameraControl(this);
    }

    public int getLensFacing() {
        return lensFacing;
    }

    public CameraControl getCameraControl() {
        return cameraControl;
    }

    public CameraInfo getCameraInfo() {
        return cameraInfo;
    }

    /** The use cases bound to this camera (kept by ProcessCameraProvider). */
    public Set<UseCase> getUseCases() {
        return useCases;
    }

    /** A camera runs while it has a use case bound. */
    public boolean isActive() {
        return !useCases.isEmpty();
    }
}
