// Stand-in for CameraX's androidx.camera.core.CameraInfo (no usable CameraX is served).
package androidx.camera.core;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

/** Observable state of a camera. */
public class CameraInfo {
    final MutableLiveData<ZoomState> zoomState;

    CameraInfo(ZoomState initialZoom) {
        zoomState = new MutableLiveData<>(initialZoom);
    }

    public LiveData<ZoomState> getZoomState() {
        return zoomState;
    }
}
