// Stand-in for CameraX's androidx.camera.core.MeteringPointFactory (no usable CameraX is served).
package androidx.camera.core;

/** Turns view coordinates into metering points for a preview of the given size in pixels. */
public class MeteringPointFactory {
    private final float width;
    private final float height;

    public MeteringPointFactory(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public MeteringPoint createPoint(float x, float y) {
        return new MeteringPoint(x / width, y / height);
    }
}
