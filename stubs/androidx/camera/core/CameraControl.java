// Stand-in for CameraX's androidx.camera.core.CameraControl (no usable CameraX is served).
package androidx.camera.core;

import android.os.Looper;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

/** Controls of a camera; each call answers with an already completed future. */
public class CameraControl {
    private final Camera camera;

    CameraControl(Camera camera) {
        this.camera = camera;
    }

    /**
     * Focuses on the action's points: the focus succeeds when every point lies inside the
     * picture. Fails when the camera is not running.
     */
    public ListenableFuture<FocusMeteringResult> startFocusAndMetering(FocusMeteringAction action) {
        if (!camera.isActive()) {
            return Futures.immediateFailedFuture(new OperationCanceledException("Camera is not active."));
        }
        boolean inside = true;
        for (MeteringPoint point : action.points) {
            inside &= point.x >= 0 && point.x <= 1 && point.y >= 0 && point.y <= 1;
        }
        // Completes at once, with success judged only by the point bounds; CameraX waits for the
        // lens to focus.
        return Futures.immediateFuture(new FocusMeteringResult(inside));
    }

    /** Sets the zoom and tells the zoom state observers; a ratio outside the range fails. */
    public ListenableFuture<Void> setZoomRatio(float ratio) {
        ZoomState state = camera.getCameraInfo().zoomState.getValue();
        if (ratio < state.getMinZoomRatio() || ratio > state.getMaxZoomRatio()) {
            return Futures.immediateFailedFuture(new IllegalArgumentException(
                    "Requested zoomRatio " + ratio + " is not within valid range [" + state.getMinZoomRatio()
                            + " , " + state.getMaxZoomRatio() + "]"));
        }
        ZoomState zoomed = new ZoomState(ratio, state.getMinZoomRatio(), state.getMaxZoomRatio());
        if (Looper.myLooper() == Looper.getMainLooper()) {
            camera.getCameraInfo().zoomState.setValue(zoomed);
        } else {
            camera.getCameraInfo().zoomState.postValue(zoomed);
        }
        return Futures.immediateFuture(null);
    }

    /** The request could not run because the camera is closed or another request replaced it. */
    public static final class OperationCanceledException extends Exception {
        public OperationCanceledException(String message) {
            super(message);
        }
    }
}
