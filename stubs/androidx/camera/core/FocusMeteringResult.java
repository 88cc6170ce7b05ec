// Stand-in for CameraX's androidx.camera.core.FocusMeteringResult (no usable CameraX is served).
package androidx.camera.core;

/** Whether a focus and metering request got the picture in focus. */
public class FocusMeteringResult {
    private final boolean focusSuccessful;

    FocusMeteringResult(boolean focusSuccessful) {
        this.focusSuccessful = focusSuccessful;
    }

    public boolean isFocusSuccessful() {
        return focusSuccessful;
    }
}
