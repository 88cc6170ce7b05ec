// Stand-in for CameraX's androidx.camera.core.UseCase (no usable CameraX is served).
package androidx.camera.core;

import android.view.Surface;

/** Something a camera does (preview, photo, video) once ProcessCameraProvider binds it to a camera. */
public abstract class UseCase {
    private Camera camera;
    protected int targetRotation = Surface.ROTATION_0;

    /** The camera this use case is bound to, or null. */
    public Camera getCamera() {
        return camera;
    }

    /** Called by ProcessCameraProvider when it binds this use case to a camera. */
    public void onBind(Camera camera) {
        this.camera = camera;
    }

    /** Called by ProcessCameraProvider when it unbinds this use case. */
    public void onUnbind() {
        camera = null;
    }

    /** The display rotation (a Surface.ROTATION_* value) that outputs are made upright for. */
    public void setTargetRotation(int rotation) {
        targetRotation = rotation;
    }

    protected boolean isLandscape() {
        return targetRotation == Surface.ROTATION_90 || targetRotation == Surface.ROTATION_270;
    }
}
