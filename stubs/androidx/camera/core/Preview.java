// Stand-in for CameraX's androidx.camera.core.Preview (no usable CameraX is served).
package androidx.camera.core;

/** The live picture of the camera, shown by whatever SurfaceProvider it is given. */
public class Preview extends UseCase {
    private SurfaceProvider surfaceProvider;

    private Preview() {
    }

    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
        this.surfaceProvider = surfaceProvider;
        if (getCamera() != null && surfaceProvider != null) surfaceProvider.onSurfaceRequested(getCamera().getLensFacing());
    }

    @Override
    public void onBind(Camera camera) {
        super.onBind(camera);
        if (surfaceProvider != null) surfaceProvider.onSurfaceRequested(camera.getLensFacing());
    }

    @Override
    public void onUnbind() {
        super.onUnbind();
        if (surfaceProvider != null) surfaceProvider.onSurfaceReleased();
    }

    /** Shows the picture of a camera. */
    public interface SurfaceProvider {
        /** The camera with the given lens facing starts sending its picture. */
        void onSurfaceRequested(int lensFacing);

        /** The picture stops. */
        void onSurfaceReleased();
    }

    public static class Builder {
        public Preview build() {
            return new Preview();
        }
    }
}
