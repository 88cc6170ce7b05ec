// Stand-in for CameraX's androidx.camera.core.ZoomState (no usable CameraX is served).
package androidx.camera.core;

/** The zoom of a camera: current ratio and the range it may take. */
public class ZoomState {
    /**
     * Unlike CameraX's ZoomState, there is no getLinearZoom here.
     */
    private final float zoomRatio;
    private final float minZoomRatio;
    private final float maxZoomRatio;

    ZoomState(float zoomRatio, float minZoomRatio, float maxZoomRatio) {
        this.zoomRatio = zoomRatio;
        this.minZoomRatio = minZoomRatio;
        this.maxZoomRatio = maxZoomRatio;
    }

    public float getZoomRatio() {
        return zoomRatio;
    }

    public float getMinZoomRatio() {
        return minZoomRatio;
    }

    public float getMaxZoomRatio() {
        return maxZoomRatio;
    }
}
