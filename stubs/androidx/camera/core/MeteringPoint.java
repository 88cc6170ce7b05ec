// Stand-in for CameraX's androidx.camera.core.MeteringPoint (no usable CameraX is served).
package androidx.camera.core;

/** A point of the camera picture, in fractions of its width and height (0 to 1 inside it). */
public class MeteringPoint {
    final float x;
    final float y;

    MeteringPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
